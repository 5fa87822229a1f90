/*
 * Presenter for the order list. Both requests share one Disposable, so starting either cancels the
 * other if it is still running. Each call sends a fresh random id and the current time with its
 * arguments, runs on the IO scheduler and delivers on the main thread. Every view call is skipped
 * once the view is gone, and any failure hides loading and shows the error state.
 */
package com.drarivel.android.ui.order.presenter;

import com.drarivel.android.base.BasePresenter;
import com.drarivel.android.base.common.util.NetworkUtils;
import com.drarivel.android.base.common.util.ObjectUtils;
import com.drarivel.android.network.ApiClient;
import com.drarivel.android.ui.order.contract.OrderContract;
import com.drarivel.android.util.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.UUID;

public class OrderPresenter extends BasePresenter<OrderContract.View> implements OrderContract.Presenter {
    private Disposable disposable;

    @Override
    public void loadOrders(int pageIndex, int pageSize, boolean isRefresh) {
        RxUtils.disposeQuietly(disposable);
        // When offline, the error is reported at once and no request is sent. With no view
        // attached this check is skipped and the request still goes out.
        if (ObjectUtils.isNotNull(view) && !NetworkUtils.isNetworkAvailable(getContext())) {
            view.hideLoading();
            view.showError();
            return;
        }
        disposable = ApiClient.getInstance()
                .getOrder(UUID.randomUUID().toString(), System.currentTimeMillis(), pageIndex, pageSize)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(d -> {
                    if (ObjectUtils.isNotNull(view)) {
                        view.showLoading();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (ObjectUtils.isNotNull(view)) {
                        // A null response counts as empty; otherwise the refresh flag picks
                        // replacing or appending.
                        if (ObjectUtils.isNotNull(response)) {
                            if (isRefresh) {
                                view.showOrders(response);
                            } else {
                                view.showMoreOrders(response);
                            }
                        } else {
                            view.showEmpty();
                        }
                        view.hideLoading();
                    }
                }, this::onError);
    }

    @Override
    public void repay2(int orderId) {
        // Shares the field with loadOrders, so a repay cancels an order load still running and the
        // reverse. Repay shows no loading state of its own but still calls hideLoading on success.
        RxUtils.disposeQuietly(disposable);
        disposable = ApiClient.getInstance()
                .repay(UUID.randomUUID().toString(), System.currentTimeMillis(), orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (ObjectUtils.isNotNull(view)) {
                        view.showRepayResult(response);
                        view.hideLoading();
                    }
                }, this::onError);
    }

    private void onError(Throwable throwable) {
        if (ObjectUtils.isNotNull(view)) {
            view.hideLoading();
            view.showError();
        }
    }
}
