// Stand-in for the Play Billing library 3.x (not served by the registry): Google Play cannot be
// reached, so setup answers BILLING_UNAVAILABLE, every call answers SERVICE_DISCONNECTED, and
// nothing is ever bought, found or granted. A test may set playAnswers: setup then succeeds and
// Play holds no purchase of the user.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

public class BillingClient {

    /** Play answers on this device (set by a test's own call); it still holds no purchase. */
    public static boolean playAnswers;

    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public @interface FeatureType {
        String SUBSCRIPTIONS = "subscriptions";
    }

    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int BILLING_UNAVAILABLE = 3;
        int ERROR = 6;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * No purchase is ever made, so the listener is never called.
         */
        public Builder setListener(PurchasesUpdatedListener listener) {
            return this;
        }

        /**
         * Unlike Play Billing, whose build throws when no purchases listener is set or pending
         * purchases are not enabled, this build checks neither.
         */
        public BillingClient build() {
            return new BillingClient();
        }
    }

    public void startConnection(BillingClientStateListener listener) {
        listener.onBillingSetupFinished(result(playAnswers ? BillingResponseCode.OK : BillingResponseCode.BILLING_UNAVAILABLE));
    }

    /**
     * Answers SERVICE_DISCONNECTED even after playAnswers lets setup succeed; Play Billing reports
     * the feature's real support once connected.
     */
    public BillingResult isFeatureSupported(String feature) {
        return result(BillingResponseCode.SERVICE_DISCONNECTED);
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return playAnswers ? new Purchase.PurchasesResult(result(BillingResponseCode.OK), new java.util.ArrayList<>())
                : new Purchase.PurchasesResult(result(BillingResponseCode.SERVICE_DISCONNECTED), null);
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        listener.onSkuDetailsResponse(result(BillingResponseCode.SERVICE_DISCONNECTED), null);
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        return result(BillingResponseCode.SERVICE_DISCONNECTED);
    }

    public void consumeAsync(ConsumeParams consumeParams, ConsumeResponseListener listener) {
        listener.onConsumeResponse(result(BillingResponseCode.SERVICE_DISCONNECTED), consumeParams.getPurchaseToken());
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        listener.onAcknowledgePurchaseResponse(result(BillingResponseCode.SERVICE_DISCONNECTED));
    }

    private static BillingResult result(int responseCode) {
        return BillingResult.newBuilder().setResponseCode(responseCode).build();
    }
}
