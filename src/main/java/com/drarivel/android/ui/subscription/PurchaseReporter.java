/*
 * Reports a purchase in two independent ways: a one-time analytics purchase event per order id,
 * and a server call that submits the receipt and signature. The analytics event needs both a price
 * and a currency. These are looked up first in BillingManager's sku list and then in the stored
 * gem sku list, and nothing is sent without both. The server call runs on the io scheduler and, on
 * success or failure, posts the user-info refresh string on the main thread.
 */
package com.drarivel.android.ui.subscription;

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

public class PurchaseReporter {

    private static final String TAG = "BillingManager";

    public static void reportPurchase(Purchase purchase) {
        if(purchase == null) {
            return;
        }
        Logger.info(TAG, "reportPurchase " + purchase.toString() + "\n" + purchase.getSignature());
        String receipt = purchase.getOriginalJson();
        String signature = purchase.getSignature();
        String orderId = purchase.getOrderId();
        // Only order ids that contain "GPA" and have not been seen before are tracked. The id is
        // stored before reportToAnalytics runs, so a later failure there does not lead to a second
        // attempt for that order.
        if(!TextUtils.isEmpty(orderId) && orderId.contains("GPA") && !BillingPrefHelper.getInstance().getVipOrders().contains(orderId)) {
            BillingPrefHelper.getInstance().addVipOrder(orderId);
            reportToAnalytics(purchase);
        }
        if (!TextUtils.isEmpty(receipt) && !TextUtils.isEmpty(signature)) {
            // Each request carries a fresh random UUID and the current time, so repeated calls for
            // one purchase send distinct requests.
            ApiClient.getService().createOrder(receipt, signature, UUID.randomUUID().toString(), System.currentTimeMillis())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> onReportSuccess(response), throwable -> onReportError(throwable));
        }
    }

    /**
     * Success and error end the same way: both post the refresh string so that subscribers reload
     * user info.
     */
    private static void onReportSuccess(IBaseResponse response) throws Exception {
        Logger.info(TAG, "reportPurchase success ");
        EventBus.getDefault().post("EVENT_ME_UPDATE_USER_INFO");
    }
    private static void onReportError(Throwable throwable) throws Exception{
        Logger.info(TAG, "reportPurchase error ");
        EventBus.getDefault().post("EVENT_ME_UPDATE_USER_INFO");
    }

    /**
     * Every exception inside is caught and printed, so analytics problems never reach
     * reportPurchase.
     */
    private static void reportToAnalytics(Purchase purchase) {
        try{
            String price="";
            String currency="";
            String productId=purchase.getSku();
            List<SkuDetails> skuDetailsList= BillingManager.getInstance(SocialApplication.getAppContext()).skuDetailsList;
            if(skuDetailsList != null && skuDetailsList.size() > 0) {
                for(int i = 0; i < skuDetailsList.size(); i++) {
                    SkuDetails skuDetails=skuDetailsList.get(i);
                    if(TextUtils.equals(skuDetails.getSku(),productId)){
                        try {
                            // Converts micros to units before formatting, for example 4990000
                            // micros becomes 4.99; a formatting exception leaves price empty.
                            price= NumberFormatter.format(skuDetails.getPriceAmountMicros() / 1e6f);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        currency=skuDetails.getPriceCurrencyCode();
                        break;
                    }
                }
            }
            // Falls back to the stored gem list when the live list had no match or left price or
            // currency empty.
            if(TextUtils.isEmpty(price) || TextUtils.isEmpty(currency)) {
                List<SkuDetails> list=BillingPrefHelper.getInstance().getGemSkuList();
                if(list != null && list.size() > 0) {
                    for(int i = 0; i < list.size(); i++) {
                        SkuDetails skuDetails=list.get(i);
                        if(TextUtils.equals(skuDetails.getSku(),productId)){
                            try {
                                price = NumberFormatter.format(skuDetails.getPriceAmountMicros() / 1e6f);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            currency=skuDetails.getPriceCurrencyCode();
                            break;
                        }
                    }
                }
            }
          if(TextUtils.isEmpty(price) || TextUtils.isEmpty(currency)){
              return;
          }
            Map<String, String> params = new HashMap<>();
            params.put("af_type", "VIP");
            params.put("af_channel", "GOOGLE");
            params.put("af_revenue",price);
            params.put("af_currency", currency);
            params.put("af_content_id", purchase.getSku());//商品id
            params.put("af_order_id",purchase.getOrderId());//购买订单id
            // The attribution tracker runs only when the stored client flag equals 1, while the
            // Firebase purchase event is logged in either case.
            if(AppPrefs.getInstance().getAfEventClientControl() == 1L) {
                AnalyticsTracker.getInstance().trackPurchase(purchase, price,currency,params);
            }
            FirebaseTracker.getInstance().logStringParams("purchase", params);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
