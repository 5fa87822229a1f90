/*
 * Reports a completed Google Play purchase in two steps. First, for an order id not seen before,
 * it records the id and sends revenue analytics. Second, it sends the purchase data and signature
 * to the server's createOrder call. Analytics look up the price in BillingManager's in-memory SKU
 * list and fall back to the SKU list stored through BillingPrefHelper. Either server outcome posts
 * the same refresh event on EventBus.
 */
package com.drarivel.android.ui.pay;

import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.drarivel.android.SocialApplication;
import com.drarivel.android.analytics.AnalyticsTracker;
import com.drarivel.android.firebase.FirebaseTracker;
import com.drarivel.android.network.ApiClient;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.prefs.AppPrefs;
import com.drarivel.android.prefs.BillingPrefHelper;
import com.drarivel.android.util.Logger;
import com.drarivel.android.util.NumberFormatter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class PaymentEvent {

    public static void reportPurchase(Purchase purchase) {
        if (purchase == null) {
            return;
        }

        Logger.info("BillingManager", "reportPurchase " + purchase.toString() + "\n" + purchase.getSignature());

        String orderId = purchase.getOrderId();
        // Analytics run only for a non-empty order id containing "GPA" that is not yet in the
        // stored order set. The id is stored before tracking, so reporting the same purchase again
        // skips the analytics.
        if (!TextUtils.isEmpty(orderId) && orderId.contains("GPA")
                && !BillingPrefHelper.getInstance().getGemOrders().contains(orderId)) {

            BillingPrefHelper.getInstance().addGemOrder(orderId);

            // 支付成功统计
            trackPurchaseAnalytics(purchase);
        }

        // The server report does not depend on the order-id check; it is skipped only when the
        // JSON or the signature is empty.
        String purchaseData = purchase.getOriginalJson();
        String dataSignature = purchase.getSignature();
        if (TextUtils.isEmpty(purchaseData) || TextUtils.isEmpty(dataSignature)) {
            return;
        }

        // Each request gets a fresh random UUID and the current time in milliseconds.
        String requestId = UUID.randomUUID().toString();
        long requestTime = System.currentTimeMillis();

        // The network call runs on an RxJava io thread, and both result handlers run on the
        // Android main thread.
        ApiClient.getService().createOrder(purchaseData, dataSignature, requestId, requestTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    onReportSuccess(response);
                }, error -> {
                    onReportError(error);
                });
    }

    private static void onReportSuccess(IBaseResponse response) throws Exception {
        // Success and failure both post this string event, so the user info is refreshed either
        // way.
        EventBus.getDefault().post("EVENT_ME_UPDATE_USER_INFO");
        Logger.info("BillingManager", "reportPurchase success ");
    }

    private static void onReportError(Throwable throwable) throws Exception {
        EventBus.getDefault().post("EVENT_ME_UPDATE_USER_INFO");
        Logger.info("BillingManager", "reportPurchase error ");
    }

    /**
     * 支付成功统计
     */
    private static void trackPurchaseAnalytics(Purchase purchase) {
        try {
            String amount = "";
            String currency = "";
            String productId = purchase.getSku();

            // Calling getInstance here creates the billing singleton, and with it a connection
            // attempt, if it does not yet exist.
            List<SkuDetails> skuDetailsList = BillingManager.getInstance(SocialApplication.getAppContext()).skuDetailsList;
            if (skuDetailsList != null && skuDetailsList.size() > 0) {
                // 从内存缓存中遍历商品列表
                for (int i = 0; i < skuDetailsList.size(); i++) {
                    SkuDetails item = skuDetailsList.get(i);
                    if (TextUtils.equals(item.getSku(), productId)) {
                        if (TextUtils.equals(item.getSku(), productId)) {
                            try {
                                // Price micros are divided by one million; for example, 22990000
                                // micros gives 22.99 before NumberFormatter formats it. If
                                // formatting throws, amount stays empty and the stored list is
                                // tried next.
                                amount = NumberFormatter.format((float) item.getPriceAmountMicros() / 1000000F);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        currency = item.getPriceCurrencyCode();
                        break;
                    }
                }
            }

            // The stored list is searched whenever either value is still empty, including when the
            // in-memory list held the SKU but formatting failed.
            if (TextUtils.isEmpty(amount) || TextUtils.isEmpty(currency)) {
                // 从 sp 中遍历商品信息
                List<SkuDetails> stored = BillingPrefHelper.getInstance().getGemSkuList();
                if (stored != null && stored.size() > 0) {
                    for (int i = 0; i < stored.size(); i++) {
                        SkuDetails item = stored.get(i);
                        if (TextUtils.equals(item.getSku(), productId)) {
                            try {
                                amount = NumberFormatter.format((float) item.getPriceAmountMicros() / 1000000F);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            currency = item.getPriceCurrencyCode();

                            break;
                        }
                    }
                }
            }

            // Without both a price and a currency, nothing is sent to any tracker.
            if (TextUtils.isEmpty(amount) || TextUtils.isEmpty(currency)) {
                return;
            }

            Map<String, String> params = new HashMap<>();
            params.put("af_type", "GEM");
            params.put("af_channel", "GOOGLE");
            params.put("af_revenue", amount);
            params.put("af_currency", currency);
            params.put("af_content_id", purchase.getSku());
            params.put("af_order_id", purchase.getOrderId());
            // The AnalyticsTracker call depends on a client control flag equal to 1, while the
            // Firebase "purchase" event is always logged with the same parameters.
            if (AppPrefs.getInstance().getAfEventClientControl() == 1L) {
                AnalyticsTracker.getInstance().trackPurchase(purchase, amount, currency, params);
            }
            // Firebase 上报
            FirebaseTracker.getInstance().logStringParams("purchase", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
