/*
 * Wraps one Play Billing client that connects on first use, reads existing subscription purchases,
 * launches purchase flows and fetches product details, running each request only once the
 * connection is up. Every purchase list, whether pushed by the library or read through
 * queryPurchases, goes through onPurchasesUpdated. That method acknowledges unacknowledged
 * purchases and checks each signature against the embedded key. It then notifies the registered
 * PurchaseListener, posts a PaymentEvent on EventBus and records the purchase through
 * SubscriptionPrefs. The connected flag, set and cleared by the connection callbacks, decides
 * whether a request runs at once or waits for a new connection.
 */
package com.drarivel.android.ui.subscription;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.drarivel.android.SocialApplication;
import com.drarivel.android.prefs.AppPrefs;
import com.drarivel.android.ui.pay.SubscriptionPrefs;
import com.drarivel.android.util.DeviceUtils;
import com.drarivel.android.util.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BillingManager implements PurchasesUpdatedListener {
    
    private static final String TAG = "BillingManager";
    /**
     * Created lazily in getInstance and kept for the life of the process.
     */
    private static BillingManager instance;
    public static String publicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAlTuOa8QptldOO7/JC9RuybOkys7aM88XCpS5MPNntVQhWzXaJeoU7tzM5uF1QXlrv57En2ZnF9a2aynacp2GCmOXptpe0274EutvOyr4ayl9+C7VJNkcWUAd6Fyi75mPHJ6TW1SUamhBgVctNunj1lyXpVEZHyVQGpPq+yyzkpRmMN3aVfR+JvfYeGqnw50oOK5z9l6kL3LB590f2MbALtpz8EXhlsSOVRLoa8WD51PXw1gBqPWazffD7w6DGfOWYye/stzEeXhV68XNe7KIKFFduKeNhXRi8wvqEnx6miMnYJvyyNSrGcrgbUzc+Mb5l+h3N7HbTo6AF2/KsvJ89QIDAQAB";
    /**
     * Key text handed to Security for every signature check; it is computed once when the class
     * loads, so assigning publicKey later does not change it.
     */
    public static String decodedPublicKey = StringCodec.decode("") + StringCodec.decode(publicKey);
    
    private BillingClient billingClient;
    /**
     * True only between a successful setup callback and a disconnect; executeWhenConnected reads
     * it to choose between running now and reconnecting.
     */
    private boolean connected;
    /**
     * A single listener slot set by processQueryResult; a later call replaces the earlier
     * listener, and null means no callbacks are made.
     */
    private PurchaseListener listener = null;
    /**
     * Holds ERROR until the first setup callback, then the code of the latest setup attempt,
     * whether it succeeded or not.
     */
    private int responseCode = BillingResponseCode.ERROR;
    /**
     * Public list that PurchaseReporter reads to find price and currency for a sku; this class
     * only creates it empty.
     */
    public List<SkuDetails> skuDetailsList = new ArrayList<>();
    
    
    /**
     * Private so getInstance is the only way in; the connection starts at once, and onServiceReady
     * runs only if setup succeeds.
     */
    private BillingManager(Context context) {
        billingClient = BillingClient.newBuilder(context).enablePendingPurchases().setListener(this).build();
        startServiceConnection(() -> onServiceReady());
    }
    
    /**
     * Notifies the listener if one is registered by then, then replays the owned purchases through
     * onPurchasesUpdated.
     */
    private void onServiceReady() {
        if (listener != null) {
            listener.onBillingReady();
        }
        queryPurchases();
    }
    
    /**
     * Double-checked lock so that concurrent first calls build one instance; only the application
     * context is passed on, so the singleton keeps no Activity.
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
    
    /**
     * Only registers the listener that receives the ready and verified-purchase callbacks; it runs
     * no query.
     */
    public void processQueryResult(PurchaseListener listener) {
        this.listener = listener;
    }
    @Override
    public void onPurchasesUpdated(@NonNull final BillingResult billingResult, @Nullable final List<Purchase> list) {
        Logger.debug(TAG, "onPurchasesUpdated 1111");
        if (billingResult.getResponseCode() == BillingResponseCode.OK) {
            Logger.debug(TAG, "onPurchasesUpdated " + list.size());
            if (list.isEmpty()) {
                if (AppPrefs.getInstance().getUserInfo().getMembership() == 1) {
                    EventBus.getDefault().post(new PaymentEvent(false,null));
                }
                return;
            }
            if(hasNoPurchased(list)) {
                if (AppPrefs.getInstance().getUserInfo().getMembership() == 1) {
                    EventBus.getDefault().post(new PaymentEvent(false,null));
                }
                return;
            }
            for (Purchase purchase : list) {
                // Pending and other states are skipped, so they are neither acknowledged nor
                // reported here.
                if (purchase.getPurchaseState() !=  Purchase.PurchaseState.PURCHASED) {
                    continue;
                }
                if (!purchase.isAcknowledged()) {
                    Logger.debug(TAG, " not isAcknowledged");
                    // The developer payload is the Base64 device string built by getPayload.
                    AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).setDeveloperPayload(getPayload()).build();
                    // Acknowledgement is asynchronous, so verification and reporting for this
                    // purchase wait for the callback.
                    billingClient.acknowledgePurchase(params, billingResult1 -> onAcknowledgeResult(purchase, billingResult1));
                } else {
                    // A failed signature check drops the purchase without a trace: no event, no
                    // listener call and no prefs update.
                    boolean result = verifyPurchase(purchase.getOriginalJson(), purchase.getSignature());
                    if (result) {
                        if (listener != null) {
                            listener.onPurchaseVerified(purchase);
                        }
                        EventBus.getDefault().post(new PaymentEvent(true,purchase));
                        SubscriptionPrefs.onPurchased(purchase);
                    }
                }
            }
        } else if (billingResult.getResponseCode() == BillingResponseCode.USER_CANCELED) {
            Logger.debug(TAG, "onPurchasesUpdated USER_CANCELED");
            EventBus.getDefault().post(new SubscriptionConstants());
        } else {
            // Handle any other error codes.
            Logger.debug(TAG, "onPurchasesUpdated error");
            EventBus.getDefault().post(new SubscriptionConstants());
        }
    }
    /**
     * Runs whatever code the acknowledge result carries. After a successful signature check the
     * listener is always told, but the PaymentEvent and the SubscriptionPrefs update happen only
     * when the stored membership is not already 1.
     */
    private void onAcknowledgeResult(@NonNull Purchase purchase, @NonNull BillingResult billingResult) {
        boolean result = verifyPurchase(purchase.getOriginalJson(), purchase.getSignature());
        if (result) {
            if (listener != null) {
                listener.onPurchaseVerified(purchase);
            }
            Logger.debug(TAG, "  acknowledgePurchase success ");
            if(AppPrefs.getInstance().getUserInfo().getMembership() != 1) {
                Logger.debug(TAG, " verifyValidSignature ok11 ");
                EventBus.getDefault().post(new PaymentEvent(true,purchase));
                SubscriptionPrefs.onPurchased(purchase);
            }
        }
    }
    
    /**
     * Joins a leading "0" and four device values with "|", giving for example "0|a|b|c|d" for
     * values a to d. It then Base64-encodes the default-charset bytes of that string. DEFAULT does
     * not set NO_WRAP, so the result contains line breaks.
     */
    private String getPayload() {
        String originalPayload = "0";
        originalPayload = originalPayload
                + "|"
                + DeviceUtils.getAndroidIdHash(SocialApplication.getAppContext())
                + "|"
                + DeviceUtils.getDeviceId(SocialApplication.getAppContext())
                + "|"
                + DeviceUtils.getAppsFlyerUid(SocialApplication.getAppContext())
                + "|"
                + DeviceUtils.getInstallTime(SocialApplication.getAppContext());
        byte[] data = originalPayload.getBytes();
        return Base64.encodeToString(data, Base64.DEFAULT);
    }
    /**
     * Returns false at the first purchase whose state equals 1, and true otherwise, including for
     * an empty list.
     */
    private boolean hasNoPurchased(List<Purchase> list) {
        for (Purchase purchase : list) {
            if (purchase.getPurchaseState() == 1) {
                return false;
            }
        }
       return true;
    }
    /**
     * Can be called before a connection exists: in that case it connects first and queries only if
     * setup succeeds.
     */
    public void queryPurchases() {
        Logger.debug(TAG, "queryPurchases start");
        executeWhenConnected(() -> mergeSubscriptionPurchases());
    }
    
    /**
     * Gathers the cached purchases and feeds them through handleQueryResult, so they take the same
     * path as live updates.
     */
    private void mergeSubscriptionPurchases() {
        Purchase.PurchasesResult inAppPurchaseResult = billingClient.queryPurchases(BillingClient.SkuType.SUBS);
        if (isSubscriptionSupported()) {
            Purchase.PurchasesResult subscriptionResult
                    = billingClient.queryPurchases(BillingClient.SkuType.SUBS);
            if (subscriptionResult.getResponseCode() == BillingResponseCode.OK) {
                inAppPurchaseResult.getPurchasesList().addAll(subscriptionResult.getPurchasesList());
            }
        }
        handleQueryResult(inAppPurchaseResult);
    }
    
    /**
     * The account id is attached to the flow params; the outcome arrives later through
     * onPurchasesUpdated, not through a return value.
     */
    public void launchPurchaseFlow(Activity activity, SkuDetails skuDetails, String accountId) {
        Logger.info(TAG, " initiatePurchaseFlow ");
        executeWhenConnected(() -> startBillingFlow(skuDetails, accountId, activity));
    }

    private void startBillingFlow(SkuDetails skuDetails, String accountId, Activity activity) {
        final BillingFlowParams params = BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetails)
                .setObfuscatedAccountId(accountId)
                .build();
        billingClient.launchBillingFlow(activity, params);
    }

    /**
     * Defers the lookup until connected; the caller's listener then receives the library's result
     * and list unchanged.
     */
    public void querySkuDetailsAsync(@BillingClient.SkuType final String itemType,
                                     final List<String> skuList, SkuDetailsResponseListener listener) {
        Logger.info(TAG, "querySkuDetailsAsync");
        final SkuDetailsResponseListener onSkuDetailsResponseListener = listener;
        executeWhenConnected(() -> querySkuDetails(skuList, itemType, onSkuDetailsResponseListener));
    }
    
    private void querySkuDetails(List skuList, @BillingClient.SkuType String itemType,
                                                           final SkuDetailsResponseListener listener) {
        SkuDetailsParams.Builder paramsBuilder = SkuDetailsParams.newBuilder();
        paramsBuilder.setSkusList(skuList).setType(itemType);
        billingClient.querySkuDetailsAsync(paramsBuilder.build(), (billingResult, skuDetailsList) -> {
                    BillingManager.dispatchSkuDetails(listener, billingResult, skuDetailsList);
                });
    }
    
    private static void dispatchSkuDetails(SkuDetailsResponseListener listener,
                                           BillingResult billingResult, List skuDetailsList) {
        listener.onSkuDetailsResponse(billingResult, skuDetailsList);
    }

    /**
     * Synchronous check against the client; here it is called only from
     * mergeSubscriptionPurchases, which runs after a connection is made.
     */
    public boolean isSubscriptionSupported() {
        BillingResult billingResult = billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS);
        return billingResult.getResponseCode() == BillingResponseCode.OK;
    }
    
    /**
     * A non-OK query is dropped. An OK one is rebuilt with response code 0, which is
     * BillingResponseCode.OK, so onPurchasesUpdated treats it like a live update.
     */
    private void handleQueryResult(Purchase.PurchasesResult result) {
        if (billingClient == null) {
            return;
        }
        if (result.getResponseCode() == BillingResponseCode.OK) {
            onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(0).build(), result.getPurchasesList());
        }
    }
    
    /**
     * Each call starts a fresh connection attempt with its own callback; onConnected runs only on
     * an OK setup and is dropped without retry on failure.
     */
    public void startServiceConnection(final Runnable onConnected) {
        Logger.debug(TAG, "startServiceConnection");
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(final BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingResponseCode.OK) {
                    Logger.debug(TAG, "onBillingSetupFinished");
                    connected = true;
                    if (onConnected != null) {
                        onConnected.run();
                    }
                } else {
                    Logger.debug(TAG, "onBillingSetupFinished222 " + billingResult.getResponseCode());
                }
                // Stored for both outcomes, after onConnected has already run.
                responseCode = billingResult.getResponseCode();
            }
            
            @Override
            public void onBillingServiceDisconnected() {
                // Only clears the flag; the next executeWhenConnected call reconnects.
                connected = false;
                Logger.debug(TAG, "onBillingServiceDisconnected");
            }
        });
    }
    
    /**
     * There is no queue: work submitted while disconnected is tied to its own connection attempt,
     * so several calls made before connecting each start an attempt.
     */
    private void executeWhenConnected(Runnable executeOnSuccess) {
        if (connected) {
            executeOnSuccess.run();
        } else {
            // Start a connection and then execute
            startServiceConnection(executeOnSuccess);
        }
    }
    
    /**
     * A key that still contains the placeholder text throws instead of returning. A key that
     * Security cannot parse counts as a failed check, and so does an empty key, data string or
     * signature.
     */
    private boolean verifyPurchase(final String signedData, final String signature) {
        if (decodedPublicKey.contains("CONSTRUCT_YOUR")) {
            throw new RuntimeException(
                    "Please update your app's public key at: " + "PUBLIC_KEY");
        }
        try {
            return Security.verifyWithEncodedKey(decodedPublicKey, signedData, signature);
        } catch (IOException e) {
            return false;
        }
    }
    
    /**
     * Both methods are invoked from billing callbacks on the listener registered through
     * processQueryResult.
     */
    public interface PurchaseListener {
        
        void onBillingReady();
        
        void onPurchaseVerified(Purchase purchase);
    }
}
