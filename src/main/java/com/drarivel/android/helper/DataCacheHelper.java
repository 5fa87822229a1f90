/*
 * Fetches payment configuration from the server and caches it, along with the product lists it
 * points to, in preference-backed VIP and gem caches. loadPaymentConfigs starts two config
 * requests, for types 1 and 2. They run on the io scheduler and deliver on the main thread. Each
 * result goes through cacheProductList, which starts one subscription request and one in-app
 * product request per config item. Each product response is saved under the item's product type,
 * so responses may arrive in any order. Failed requests write nothing to the caches.
 */
package com.drarivel.android.helper;

import com.drarivel.android.base.common.util.ObjectUtils;
import com.drarivel.android.network.ApiClient;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.network.bean.PayConfigResponse;
import com.drarivel.android.prefs.GemCachePrefHelper;
import com.drarivel.android.prefs.VipCachePrefHelper;
import com.drarivel.android.prefs.model.GemCacheModel;
import com.drarivel.android.prefs.model.VipCacheModel;
import com.drarivel.android.util.Logger;
import com.drarivel.android.util.RxUtils;

import java.util.ArrayList;
import java.util.UUID;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class DataCacheHelper {

    private static final DataCacheHelper instance = new DataCacheHelper();
    private Disposable disposable;

    public static DataCacheHelper getInstance() {
        return instance;
    }

    private DataCacheHelper() {
    }

    /**
     * The two requests run independently with no order between them; each successful response
     * passes through cacheProductList on its own.
     */
    public void loadPaymentConfigs() {
        loadPaymentConfigOne();
        loadPaymentConfigTwo();
    }

    private void loadPaymentConfigOne() {
        // Each request sends a fresh random UUID and the current time in milliseconds along with
        // the config type.
        ApiClient.getInstance()
                .paymentConfig(UUID.randomUUID().toString(), System.currentTimeMillis(), 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPaymentConfigOne, this::onPaymentConfigOneError);
    }

    private void onPaymentConfigOne(IBaseResponse response) throws Exception {
        RxUtils.disposeQuietly(disposable);

        cacheProductList(response);
    }

    private void onPaymentConfigOneError(Throwable throwable) throws Exception {
        RxUtils.disposeQuietly(disposable);

    }

    private void loadPaymentConfigTwo() {
        ApiClient.getInstance()
                .paymentConfig(UUID.randomUUID().toString(), System.currentTimeMillis(), 2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPaymentConfigTwo, this::onPaymentConfigTwoError);
    }

    private void onPaymentConfigTwo(IBaseResponse response) throws Exception {
        RxUtils.disposeQuietly(disposable);

        cacheProductList(response);
    }

    private void onPaymentConfigTwoError(Throwable throwable) throws Exception {
        RxUtils.disposeQuietly(disposable);
    }

    /**
     * Stops silently on a null response, null data or an empty item list. Otherwise the full item
     * list is saved to both channel caches first, and then each item starts two more requests, so
     * a response with 3 items starts 6.
     */
    private void cacheProductList(IBaseResponse<PayConfigResponse> response) {
        if (response == null) {
            return;
        }
        PayConfigResponse payResponse = response.getData();
        if (payResponse == null) {
            return;
        }
        ArrayList<PayConfigResponse.PayConfigItem> payConfigs = payResponse.getItems();
        if (payConfigs != null && payConfigs.size() > 0) {
            VipCachePrefHelper.getInstance().saveVipChannelCache(payConfigs);
            GemCachePrefHelper.getInstance().saveGemChannelCache(payConfigs);
            for (int i = 0; i < payConfigs.size(); i++) {
                PayConfigResponse.PayConfigItem item = payConfigs.get(i);
                // The item's product type is the id for both product lists; loadInBuyProducts
                // receives it under the name channelId.
                loadSubscriptionProducts(item.getProductType());
                loadInBuyProducts(item.getProductType());
                Logger.error("DataCacheHelper", item.toString());
            }
        }
    }

    private void loadInBuyProducts(int channelId) {
        ApiClient.getInstance()
                .getInBuyProduct(UUID.randomUUID().toString(), System.currentTimeMillis(), channelId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Runs on the main thread because of observeOn; an exception thrown here is
                    // routed by RxJava to handleInBuyError.
                    cacheInBuyProducts(channelId, response);
                }, DataCacheHelper::handleInBuyError);
    }

    /**
     * Saves the list only when ObjectUtils.isValidResponse accepts the response, and the raw cast
     * expects the data to be an ArrayList.
     */
    private static void cacheInBuyProducts(int channelId, IBaseResponse response) throws Exception {
        if (ObjectUtils.isValidResponse(response)) {
            GemCacheModel model = new GemCacheModel();
            model.setList((ArrayList) response.getData());
            model.setId(channelId);
            GemCachePrefHelper.getInstance().saveGemCache(model);
            Logger.error("DataCacheHelper", model.toString());
        }
    }

    /**
     * Failures are dropped without logging, so the gem cache for that channel gets no new entry.
     */
    private static void handleInBuyError(Throwable throwable) throws Exception {
    }

    private void loadSubscriptionProducts(int productType) {
        ApiClient.getInstance()
                .getSubscriptionProduct(UUID.randomUUID().toString(), System.currentTimeMillis(), productType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    cacheSubscriptionProducts(productType, response);
                }, DataCacheHelper::handleSubscriptionError);
    }

    /**
     * Works like cacheInBuyProducts but writes to the VIP cache, keyed by product type.
     */
    private static void cacheSubscriptionProducts(int productType, IBaseResponse response) throws Exception {
        if (ObjectUtils.isValidResponse(response)) {
            VipCacheModel model = new VipCacheModel();
            model.setList((ArrayList) response.getData());
            model.setId(productType);
            VipCachePrefHelper.getInstance().saveVipCache(model);
            Logger.error("DataCacheHelper", model.toString());
        }
    }

    /**
     * Errors are dropped here too, so the VIP cache gets no new entry for that product type.
     */
    private static void handleSubscriptionError(Throwable throwable) throws Exception {
    }
}
