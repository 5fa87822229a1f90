/*
 * Loads the subscription product list for the attached view. Each loadProducts call disposes any
 * earlier request, then either reports a network error when the device is offline or calls the
 * product API. The API call sends a random UUID, the current time and fromType on an IO thread and
 * delivers the result on the main thread. Subscribing triggers showLoading. Success calls
 * showProducts or showEmpty, failure calls showNetworkError, and both then call hideLoading and
 * dispose the request.
 */
package com.drarivel.android.ui.subscription.presenter;

import com.drarivel.android.base.BasePresenter;
import com.drarivel.android.base.common.util.NetworkUtils;
import com.drarivel.android.base.common.util.ObjectUtils;
import com.drarivel.android.network.ApiClient;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.ui.subscription.contract.SubscriptionContract;
import com.drarivel.android.util.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.UUID;

public class SubscriptionPresenterImpl extends BasePresenter<SubscriptionContract.SubscriptionView> implements SubscriptionContract.SubscriptionPresenter {

    private Disposable disposable;

    @Override
    public void loadProducts(int fromType) {
        if (ObjectUtils.isNotNull(disposable)) {
            RxUtils.disposeQuietly(disposable);
        }
        // The offline check needs the view's context, so it is skipped while no view is attached,
        // and the request is sent anyway.
        if (ObjectUtils.isNotNull(view)) {
            if(!NetworkUtils.isConnected(getContext())){
                view.hideLoading();
                view.showNetworkError();
                return;
            }
        }

        disposable = ApiClient.getInstance()
                .getSubscriptionProduct(
                        UUID.randomUUID().toString(),
                        System.currentTimeMillis(),
                        fromType
                )
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(this::onSubscribe)  //订阅方法
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onProductsLoaded, this::onProductsFailed); // 成功和失败回调
    }

    private void onSubscribe(Disposable subscription) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            view.showLoading();
        }
    }

    // 成功
    private void onProductsLoaded(IBaseResponse response) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            if (ObjectUtils.isNotNull(response)) {
                view.showProducts(response);
            } else {
                // Treats a null response body as empty, not as a failure.
                view.showEmpty();
            }
            view.hideLoading();
        }
        RxUtils.disposeQuietly(disposable);
    }

    // 请求失败
    private void onProductsFailed(Throwable throwable) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            view.hideLoading();
            view.showNetworkError();
        }
        RxUtils.disposeQuietly(disposable);
    }
}
