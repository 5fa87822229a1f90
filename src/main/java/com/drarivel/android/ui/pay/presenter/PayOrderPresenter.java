/*
 * Backs a purchase screen with two network calls: loading the in-app products for an id, and
 * creating an order for a code and platform id. Each outcome is routed to the attached view. Both
 * calls share one disposable field, so starting either one disposes whichever request is still in
 * flight, even one of the other kind. Each call signals the view on subscribe and passes a
 * non-null response to onGemListLoaded or onPayUrlLoaded. It then disposes the shared field. View
 * calls are skipped when no view is attached.
 */
package com.drarivel.android.ui.pay.presenter;

import com.drarivel.android.base.BasePresenter;
import com.drarivel.android.base.common.util.NetworkUtils;
import com.drarivel.android.base.common.util.ObjectUtils;
import com.drarivel.android.network.ApiClient;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.ui.pay.contract.PayContract;
import com.drarivel.android.util.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.UUID;

public class PayOrderPresenter extends BasePresenter<PayContract.Presenter> implements PayContract.View2 {
    private Disposable disposable;

    @Override
    public void showSelectedTab(int id) {
        // This shared field may hold a pending order creation, which this product load cancels as
        // well.
        if (ObjectUtils.isNotNull(disposable)) {
            RxUtils.disposeQuietly(disposable);
        }
        if (ObjectUtils.isNotNull(view)) {
            // With no network the request is skipped; if the view is null the check is skipped and
            // the request still runs.
            if (!NetworkUtils.isNetworkAvailable(getContext())) {
                this.view.loadGems();
                return;
            }
        }
        // The request sends a fresh random UUID, the current time in milliseconds and the id; it
        // runs on the io scheduler with results delivered on the main thread.
        disposable = ApiClient.getInstance()
                .getInBuyProduct(UUID.randomUUID().toString(), System.currentTimeMillis(), id)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    onInBuyProductSubscribe(disposable);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResponse -> {
                    onInBuyProductResult(baseResponse);
                }, throwable -> onInBuyProductError(throwable));
    }

    /**
     * Runs when the request is subscribed, before any result, and only asks the view to load
     * banners.
     */
    private void onInBuyProductSubscribe(Disposable disposable) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            this.view.loadBanners();
        }
    }

    /**
     * loadGems is called whether or not the response is null, and also on error and when offline,
     * so it is the common closing signal of this path.
     */
    private void onInBuyProductResult(IBaseResponse baseResponse) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            if (ObjectUtils.isNotNull(baseResponse)) {
                this.view.onGemListLoaded(baseResponse);
            }
            this.view.loadGems();
        }
        // The field refers to this request unless a newer call has already replaced it.
        RxUtils.disposeQuietly(disposable);
    }

    private void onInBuyProductError(Throwable throwable) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            view.loadGems();
        }
        RxUtils.disposeQuietly(disposable);
    }

    @Override
    public void showPurchaseResult(String code, int plagformId) {
        // Uses the same field as the product load, so a product request still in flight is
        // cancelled here.
        if (ObjectUtils.isNotNull(disposable)) {
            RxUtils.disposeQuietly(disposable);
        }
        if (ObjectUtils.isNotNull(view)) {
            // Offline, both loadGems and hideLoading run, ending both signals before returning
            // without a request.
            if (!NetworkUtils.isNetworkAvailable(getContext())) {
                this.view.loadGems();
                this.view.hideLoading();
                return;
            }
        }
        disposable = ApiClient.getInstance()
                .pCreateOrder(UUID.randomUUID().toString(), System.currentTimeMillis(), code, plagformId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    onCreateOrderSubscribe(disposable);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResponse -> {
                    onCreateOrderResult(baseResponse);
                }, throwable -> onCreateOrderError(throwable));
    }

    private void onCreateOrderSubscribe(Disposable disposable) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            this.view.loadBanners();
        }
    }

    private void onCreateOrderResult(IBaseResponse baseResponse) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            if (ObjectUtils.isNotNull(baseResponse)) {
                this.view.onPayUrlLoaded(baseResponse);
            }
            // Closes the loading dialog the screen opened for the order.
            this.view.hideLoading();
        }
        RxUtils.disposeQuietly(disposable);
    }

    /**
     * On failure only the loading dialog is closed; the view gets no separate error callback.
     */
    private void onCreateOrderError(Throwable throwable) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            view.hideLoading();
        }
        RxUtils.disposeQuietly(disposable);
    }
}
