/*
 * Runs the three VIP network requests and passes their outcomes to the attached view. Each public
 * method first cancels whatever subscription is held in the shared disposable field, then checks
 * connectivity. It then subscribes on the io scheduler and handles results on the main thread. The
 * view gets showLoading when the subscription starts, then either a result callback, showFailure
 * or showNetworkError, with hideLoading on every finishing path. Since all three requests share
 * one field, starting any request cancels one still running, whatever its kind.
 */
package com.drarivel.android.ui.vip.presenter;

import com.drarivel.android.base.BasePresenter;
import com.drarivel.android.base.common.util.NetworkUtils;
import com.drarivel.android.base.common.util.ObjectUtils;
import com.drarivel.android.network.ApiClient;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.ui.vip.contract.VipContract;
import com.drarivel.android.util.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.UUID;

public class VipPresenter extends BasePresenter<VipContract.View2> implements VipContract.Presenter {
    /**
     * Holds the most recent subscription across all three requests. Each new call replaces it, and
     * it is disposed once that call finishes or fails.
     */
    private Disposable disposable;

    @Override
    public void createOrder(String skuId, int payType) {
        // Cancelling first stops a late response from an earlier request from reaching the view
        // after a new request has started.
        if (ObjectUtils.isNotNull(disposable)) {
            RxUtils.disposeQuietly(disposable);
        }
        // Without a network, the call stops here and the view hides loading and shows the network
        // error. When no view is attached, this check is skipped and the request still goes ahead.
        if (ObjectUtils.isNotNull(view) && !NetworkUtils.isNetworkAvailable(getContext())) {
            view.hideLoading();
            view.showNetworkError();
            return;
        }
        // Each call sends a new random UUID and the current time in milliseconds along with the
        // sku and pay type.
        disposable = ApiClient.getInstance().pCreateOrder(UUID.randomUUID().toString(), System.currentTimeMillis(), skuId, payType)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe(this::onOrderSubscribe)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onOrderResult, this::onOrderError);
    }

    /**
     * Runs as soon as the subscription starts, before any result, so the loading state comes
     * first. The parameter hides the field of the same name, and this method leaves the stored
     * subscription untouched.
     */
    private void onOrderSubscribe(Disposable disposable) throws Exception {
        // 显示加载的动画
        if (ObjectUtils.isNotNull(view)) {
            view.showLoading();
        }
    }

    /**
     * A null response goes to showFailure instead of onOrderCreated, and hideLoading follows
     * either branch. The subscription is disposed even when no view is attached.
     */
    private void onOrderResult(IBaseResponse createOrderResponse) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            if (ObjectUtils.isNotNull(createOrderResponse)) {
                view.onOrderCreated(createOrderResponse);
            } else {
                view.showFailure();
            }
            view.hideLoading();
        }
        RxUtils.disposeQuietly(disposable);
    }

    /**
     * Any error, not only a lost connection, is shown to the view as a network error.
     */
    private void onOrderError(Throwable t) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            view.hideLoading();
            view.showNetworkError();
        }
        RxUtils.disposeQuietly(disposable);
    }

    @Override
    public void requestPaymentConfig(int skuId) {
        if (ObjectUtils.isNotNull(disposable)) {
            RxUtils.disposeQuietly(disposable);
        }
        if (ObjectUtils.isNotNull(view) && !NetworkUtils.isNetworkAvailable(getContext())) {
            view.hideLoading();
            view.showNetworkError();
            return;
        }
        disposable = ApiClient.getInstance().paymentConfig(UUID.randomUUID().toString(), System.currentTimeMillis(), skuId)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe(this::onPaymentConfigSubscribe)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onPaymentConfigResult, this::onPaymentConfigError);
    }

    private void onPaymentConfigSubscribe(Disposable disposable) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            view.showLoading();
        }
    }

    /**
     * Handles the result like onOrderResult: null goes to showFailure, and anything else goes to
     * onPaymentConfigLoaded.
     */
    private void onPaymentConfigResult(IBaseResponse paymentConfigResponse) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            if (ObjectUtils.isNotNull(paymentConfigResponse)) {
                view.onPaymentConfigLoaded(paymentConfigResponse);
            } else {
                view.showFailure();
            }
            view.hideLoading();
        }
        RxUtils.disposeQuietly(disposable);
    }

    private void onPaymentConfigError(Throwable t) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            view.hideLoading();
            view.showNetworkError();
        }
        RxUtils.disposeQuietly(disposable);
    }

    @Override
    public void exchangeVip(int skuId) {
        if (ObjectUtils.isNotNull(disposable)) {
            RxUtils.disposeQuietly(disposable);
        }
        if (ObjectUtils.isNotNull(view) && !NetworkUtils.isNetworkAvailable(getContext())) {
            view.hideLoading();
            view.showNetworkError();
            return;
        }
        disposable = ApiClient.getInstance().exchangeVIP(UUID.randomUUID().toString(), System.currentTimeMillis(), skuId)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe(this::onExchangeSubscribe)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onExchangeResult, this::onExchangeError);
    }

    private void onExchangeSubscribe(Disposable disposable) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            view.showLoading();
        }
    }

    /**
     * Only checks for null here; the content of a non-null response is passed to the view without
     * being inspected.
     */
    private void onExchangeResult(IBaseResponse exchangeResponse) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            if (ObjectUtils.isNotNull(exchangeResponse)) {
                view.onExchangeResult(exchangeResponse);
            } else {
                view.showFailure();
            }
            view.hideLoading();
        }
        RxUtils.disposeQuietly(disposable);
    }

    /**
     * Ends like the other error handlers: loading is hidden, the network error is shown, and the
     * subscription is disposed.
     */
    private void onExchangeError(Throwable t) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            view.hideLoading();
            view.showNetworkError();
        }
        RxUtils.disposeQuietly(disposable);
    }
}
