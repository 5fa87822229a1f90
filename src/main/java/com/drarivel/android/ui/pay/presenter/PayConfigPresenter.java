/*
 * Requests the payment configuration for a given type and reports the outcome to the attached
 * view. Loading is shown on subscribe, then the tabs on a non-null response, the empty state on a
 * null one, or the error state on failure. One disposable field holds the request in flight. Each
 * new call disposes the earlier one first, and the result and error handlers dispose it once
 * handled. Every view call is guarded by a null check, so the request still runs with no view
 * attached.
 */
package com.drarivel.android.ui.pay.presenter;

import com.drarivel.android.base.BasePresenter;
import com.drarivel.android.base.common.util.NetworkUtils;
import com.drarivel.android.base.common.util.ObjectUtils;
import com.drarivel.android.network.ApiClient;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.ui.pay.contract.VipContract;
import com.drarivel.android.util.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.UUID;

public class PayConfigPresenter extends BasePresenter<VipContract.Presenter> implements VipContract.View2 {
    private Disposable disposable;

    @Override
    public void fetchPaymentConfig(int type) {
        // Disposing the earlier subscription drops its pending callbacks, so a slower older
        // response cannot reach the view after a newer request starts.
        if (ObjectUtils.isNotNull(disposable)) {
            RxUtils.disposeQuietly(disposable);
        }
        if (ObjectUtils.isNotNull(view)) {
            // The offline check runs only when a view is attached; offline, it ends loading, shows
            // the error and returns without sending a request.
            if (!NetworkUtils.isNetworkAvailable(getContext())) {
                view.hideLoading();
                view.showError();
                return;
            }
        }
        // Each request carries a fresh random UUID, the current time in milliseconds and the type;
        // the call runs on the io scheduler and results are observed on the main thread, where the
        // view is touched.
        disposable = ApiClient.getInstance()
                .paymentConfig(UUID.randomUUID().toString(), System.currentTimeMillis(), type)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    onPaymentConfigSubscribe(disposable);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResponse -> {
                    onPaymentConfigResult(baseResponse);
                }, throwable -> onPaymentConfigError(throwable));
    }

    private void onPaymentConfigSubscribe(Disposable disposable) throws Exception {
        if (ObjectUtils.isNotNull(view))
            this.view.showLoading();
    }

    private void onPaymentConfigResult(IBaseResponse baseResponse) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            if (ObjectUtils.isNotNull(baseResponse)) {
                this.view.onTabsLoaded(baseResponse);
            } else {
                this.view.showEmpty();
            }
            // Loading is hidden after either branch, so a null response still ends the spinner.
            this.view.hideLoading();
        }
        RxUtils.disposeQuietly(disposable);
    }

    private void onPaymentConfigError(Throwable throwable) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            view.hideLoading();
            view.showError();
        }
        RxUtils.disposeQuietly(disposable);
    }
}
