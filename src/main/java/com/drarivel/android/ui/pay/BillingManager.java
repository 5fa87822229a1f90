/*
 * Wraps one Google Play BillingClient as a process-wide singleton and routes every billing call
 * through executeWhenReady, which runs the request at once if connected and otherwise connects
 * first. The first successful connection notifies the listener's onReady and replays owned in-app
 * purchases through onPurchasesUpdated, the same path live purchase results take. On that path,
 * unacknowledged purchases are consumed, and those with a verified signature are passed to
 * PurchaseListener.onPurchaseConsumed. Consumed ones are also posted as a PurchaseEvent on
 * EventBus. Cancellations and errors post a SubscriptionConstants event instead.
 */
package com.drarivel.android.ui.pay;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.drarivel.android.ui.subscription.Security;
import com.drarivel.android.ui.subscription.StringCodec;
import com.drarivel.android.ui.subscription.SubscriptionConstants;
import com.drarivel.android.util.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * Google Play 内购管理（单例）
 */
public class BillingManager implements PurchasesUpdatedListener {

    /**
     * Encoded public key; verifyKey is derived from it once, when the class loads.
     */
    public static String billingPublicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAlTuOa8QptldOO7/JC9RuybOkys7aM88XCpS5MPNntVQhWzXaJeoU7tzM5uF1QXlrv57En2ZnF9a2aynacp2GCmOXptpe0274EutvOyr4ayl9+C7VJNkcWUAd6Fyi75mPHJ6TW1SUamhBgVctNunj1lyXpVEZHyVQGpPq+yyzkpRmMN3aVfR+JvfYeGqnw50oOK5z9l6kL3LB590f2MbALtpz8EXhlsSOVRLoa8WD51PXw1gBqPWazffD7w6DGfOWYye/stzEeXhV68XNe7KIKFFduKeNhXRi8wvqEnx6miMnYJvyyNSrGcrgbUzc+Mb5l+h3N7HbTo6AF2/KsvJ89QIDAQAB";

    private static BillingManager instance;
    /**
     * Built by concatenating two StringCodec.transform results; verifyPurchase passes this value,
     * not billingPublicKey, to Security.
     */
    public static String verifyKey = StringCodec.transform("") + StringCodec.transform(billingPublicKey);

    private BillingClient billingClient;

    /**
     * Purchase tokens already handed to consumePurchase, created lazily on the first call; tokens
     * are never removed here, so a repeated token is ignored for the life of the singleton.
     */
    private Set<String> pendingSkus;
    private PurchaseListener listener = null;
    /**
     * Starts at 6 and is overwritten with each setup result in onBillingSetupFinished.
     */
    private int responseCode = 6;
    /**
     * Set true only by a successful setup and false on disconnect; executeWhenReady reads it to
     * decide whether to reconnect before running a request.
     */
    private boolean connected;
    /**
     * PaymentEvent reads this list to find the price and currency of a purchased SKU for
     * analytics.
     */
    public List<SkuDetails> skuDetailsList = new ArrayList<>();

    /**
     * Callbacks for the screen that owns billing; only one listener is held, and setListener
     * replaces the previous one.
     */
    public interface PurchaseListener {
        /**
         * 购买验证通过
         */
        void onPurchaseConsumed(Purchase purchase);

        /**
         * 消耗结果回调
         */
        void onConsumeFinished(String token, int result);

        /**
         * 服务已准备好
         */
        void onReady();
    }

    /**
     * Double-checked creation under the class lock; the application context is kept so the
     * singleton does not hold on to an Activity.
     */
    public static BillingManager getInstance(Context context) {
        if (instance == null) {
            synchronized (BillingManager.class) {
                if (instance == null) {
                    instance = new BillingManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public void setListener(PurchaseListener listener) {
        this.listener = listener;
    }

    private BillingManager(Context context) {
        billingClient = BillingClient.newBuilder(context)
                .enablePendingPurchases()
                .setListener(this)
                .build();
        // Connection is started at construction; on success the listener, if already set, is told
        // the service is ready, then owned purchases are re-run through onPurchasesUpdated.
        startServiceConnection(() -> {
            if (this.listener != null) {
                this.listener.onReady();
            }
            queryPurchases();
        });
    }

    /**
     * 购买更新回调
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> list) {
        Logger.debug("BillingManager1", "onPurchasesUpdated 1111");
        // Response code 0 is the library's OK code; only then is the purchase list walked.
        if (billingResult.getResponseCode() == 0) {
            Logger.debug("BillingManager1", "onPurchasesUpdated " + list.size());
            for (Purchase purchase : list) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    // A purchased but unacknowledged item is consumed; the listener and EventBus
                    // hear about it only in onAcknowledged, after consumption succeeds.
                    if (!purchase.isAcknowledged()) {
                        Logger.debug("BillingManager1", " not isAcknowledged");
                        ConsumeParams ackParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                        billingClient.consumeAsync(ackParams, (ackResult, s) -> onAcknowledged(purchase, ackResult, s));
                    } else {
                        // Already acknowledged purchases skip consumption and go straight to the
                        // listener, provided the signature verifies.
                        if (verifyPurchase(purchase.getOriginalJson(), purchase.getSignature()) && listener != null) {
                            Logger.debug("BillingManager1", "  purchase Consume ALREADY--");
                            listener.onPurchaseConsumed(purchase);
                        }
                    }
                } else {
                    Logger.debug("BillingManager1", "onPurchasesUpdated purchase state " + purchase.getPurchaseState());
                }
            }
        } else if (billingResult.getResponseCode() == 1) {
            Logger.debug("BillingManager1", "onPurchasesUpdated USER_CANCELED");
            EventBus.getDefault().post(new SubscriptionConstants());
        } else {
            // Handle any other error codes.
            Logger.debug("BillingManager1", "onPurchasesUpdated error");
            EventBus.getDefault().post(new SubscriptionConstants());
        }
    }

    private void onAcknowledged(Purchase purchase, BillingResult billingResult, String returnPurchaseToken) {
        // A PurchaseEvent is posted only when a listener is set, consumption returned code 0 and
        // the signature verifies; without a listener nothing is reported.
        if (listener != null && billingResult.getResponseCode() == 0) {
            if (verifyPurchase(purchase.getOriginalJson(), purchase.getSignature())) {
                if (listener != null)
                    listener.onPurchaseConsumed(purchase);

                Logger.debug("BillingManager1", "  acknowledgePurchase success ");
                Logger.debug("BillingManager1", " verifyValidSignature ok11 ");
                EventBus.getDefault().post(new PurchaseEvent(true, purchase));
            }
        }
    }

    public void queryPurchases() {

        Logger.debug("BillingManager1", "queryPurchases start");
        executeWhenReady(this::fetchPurchases);
    }

    /**
     * Uses the synchronous queryPurchases on the connected client and feeds the result to
     * handleQueryResult.
     */
    private void fetchPurchases() {
        Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases("inapp");

        if (isFeatureSupported()) {
            Purchase.PurchasesResult subscriptionResult
                    = billingClient.queryPurchases("inapp");
            if (subscriptionResult.getResponseCode() == 0) {
                purchasesResult.getPurchasesList().addAll(subscriptionResult.getPurchasesList());
            }
        }
        handleQueryResult(purchasesResult);
    }

    public void launchPurchaseFlow(Activity activity, SkuDetails skuDetails, String source) {
        Logger.info("BillingManager1", " initiatePurchaseFlow ");
        // The purchase result does not come back here; the client delivers it to
        // onPurchasesUpdated because this class is its PurchasesUpdatedListener.
        executeWhenReady(() -> startPurchaseFlow(skuDetails, source, activity));
    }

    private void startPurchaseFlow(SkuDetails skuDetails, String source, Activity activity) {
        BillingFlowParams purchaseParams =
                BillingFlowParams.newBuilder()
                        .setSkuDetails(skuDetails)
                        .setObfuscatedAccountId(source)
                        .build();
        billingClient.launchBillingFlow(activity, purchaseParams);
    }

    public void querySkuDetails(String itemType, List<String> skuList, SkuDetailsResponseListener listener) {
        Logger.info("BillingManager1", "querySkuDetailsAsync");
        // The argument order changes here: skuList comes before itemType in fetchSkuDetails.
        executeWhenReady(() -> fetchSkuDetails(skuList, itemType, listener));
    }

    private void fetchSkuDetails(List skuList, String itemType, SkuDetailsResponseListener listener) {
        Runnable queryRequest = () ->
        {
            SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
            builder.setSkusList(skuList).setType(itemType);
            // The library's SKU details callback is forwarded unchanged to the caller's listener.
            billingClient.querySkuDetailsAsync(builder.build(), (result, skuDetailsList1) -> notifySkuDetails(listener, result, skuDetailsList1));
        };
        queryRequest.run();
    }

    private static void notifySkuDetails(SkuDetailsResponseListener listener, BillingResult result, List skuDetailsList) {
        listener.onSkuDetailsResponse(result, skuDetailsList);
    }

    public void consumePurchase(String purchaseToken) {

        // The first call creates the set. Later calls with a token already in it return before any
        // consume request is made.
        if (pendingSkus == null) {
            pendingSkus = new HashSet<>();
        } else if (pendingSkus.contains(purchaseToken)) {
            return;
        }
        pendingSkus.add(purchaseToken);
        ConsumeResponseListener listener = (result, outToken) -> reportConsumeResult(result, outToken);

        Runnable consumeRequest = () -> consumeAsync(purchaseToken, listener);
        executeWhenReady(consumeRequest);
    }

    private void reportConsumeResult(BillingResult result, String outToken) {
        // Dereferences the listener field without a null check, so setListener must have been
        // given a listener before a consume result arrives.
        listener.onConsumeFinished(outToken, result.getResponseCode());
    }

    private void consumeAsync(String purchaseToken, ConsumeResponseListener listener) {
        billingClient.consumeAsync(ConsumeParams.newBuilder()
                        .setPurchaseToken(purchaseToken)
                        .build(),
                listener);
    }

    public boolean isFeatureSupported() {
        // True only when the client reports code 0 for the "inAppItemsOnVr" feature check.
        return billingClient.isFeatureSupported("inAppItemsOnVr").getResponseCode() == 0;
    }

    private void handleQueryResult(Purchase.PurchasesResult result) {
        // A failed query is dropped silently; a successful one is wrapped in a synthetic OK result
        // so owned purchases take the same path as new ones.
        if (billingClient == null || result.getResponseCode() != 0) {
            return;
        }
        onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(0).build(), result.getPurchasesList());
    }

    /**
     * Each call starts a new connection attempt; executeOnSuccess runs only after a successful
     * setup, so on failure the pending action is dropped.
     */
    public void startServiceConnection(Runnable executeOnSuccess) {
        Logger.debug("BillingManager1", "startServiceConnection");
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == 0) {
                    Logger.debug("BillingManager1", "onBillingSetupFinished");
                    connected = true;
                    if (executeOnSuccess != null) {
                        executeOnSuccess.run();
                    }
                } else {
                    Logger.debug("BillingManager1", "onBillingSetupFinished222 " + billingResult.getResponseCode());
                }
                BillingManager.this.responseCode = billingResult.getResponseCode();
            }

            @Override
            public void onBillingServiceDisconnected() {
                // After a disconnect, the next request through executeWhenReady reconnects before
                // it runs.
                connected = false;
                Logger.debug("BillingManager1", "onBillingServiceDisconnected");
            }
        });
    }

    /**
     * Example: while disconnected, a queryPurchases call becomes a connection attempt, and
     * fetchPurchases runs only once setup reports code 0.
     */
    private void executeWhenReady(Runnable action) {
        if (connected) {
            action.run();
        } else {
            startServiceConnection(action);
        }
    }

    /**
     * Verifies that the purchase was signed correctly for this developer's public key.
     * 验证交易是否合法：购物结果的签名和回调的信息是否匹配（不是自己支付回来错误的回调）
     */
    private boolean verifyPurchase(String signedData, String signature) {
        // Aborts with a RuntimeException if the derived key still contains the "CONSTRUCT_YOUR"
        // placeholder text.
        if (verifyKey.contains("CONSTRUCT_YOUR")) {
            throw new RuntimeException("Please update your app's public key at: "
                    + "PUBLIC_KEY");
        }
        try {
            // Any IOException from verification is treated as a failed signature, so the purchase
            // is not reported.
            return Security.verifyWithEncodedKey(verifyKey, signedData, signature);
        } catch (IOException e) {
            return false;
        }
    }
}
