/*
 * Loads one page of the follow-me list and hands it to the bound view, either replacing or
 * extending what is shown. loadFollowMe cancels any earlier request and shows an error at once
 * when offline. Otherwise it requests the page on the IO scheduler and handles the result on the
 * main thread. This presenter never shows loading, it only hides it. Both handlers dispose
 * requestDisposable once done.
 */
package com.drarivel.android.ui.message.presenter;

import com.drarivel.android.base.BasePresenter;
import com.drarivel.android.base.common.util.NetworkUtils;
import com.drarivel.android.base.common.util.ObjectUtils;
import com.drarivel.android.network.ApiClient;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.ui.message.contract.FollowMeContract;
import com.drarivel.android.util.RxUtils;

import java.util.UUID;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 关注我
 */

public class FollowMePresenter extends BasePresenter<FollowMeContract.View>
        implements FollowMeContract.Presenter {

    /**
     * The single in-flight page request; a new load disposes it, so quick page changes cannot
     * deliver results out of order.
     */
    private Disposable requestDisposable;

    @Override
    public void loadFollowMe(int page, int limit, boolean isRefresh) {

        if (ObjectUtils.isNotNull(requestDisposable)) {
            RxUtils.disposeQuietly(requestDisposable);
        }

        // Offline is detected only with a view attached; without one the request goes out anyway.
        if (ObjectUtils.isNotNull(view)
                && !NetworkUtils.isNetworkAvailable(getContext())) {
            view.hideLoading();
            view.showError();
            return;
        }

        // page and limit go first, then a random UUID and the current time in milliseconds.
        requestDisposable = ApiClient.getService()
                .getFollowMe(page, limit, UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    handleFollowMe(isRefresh, response);
                }, error -> {
                    handleError(error);
                });
    }

    /**
     * isRefresh chooses between refreshData, which replaces the list, and appendData, which adds
     * to it. A null response goes to showEmpty, and loading is hidden in every case.
     */
    private void handleFollowMe(boolean isRefresh, IBaseResponse response) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            if (ObjectUtils.isNotNull(response)) {
                if (isRefresh) {
                    view.refreshData(response);
                } else {
                    view.appendData(response);
                }
            } else {
                view.showEmpty();
            }
            view.hideLoading();
        }
        RxUtils.disposeQuietly(requestDisposable);
    }

    /**
     * Any error is treated the same way: hide loading, show the error state, and drop the
     * subscription.
     */
    private void handleError(Throwable error) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            view.hideLoading();
            view.showError();
        }
        RxUtils.disposeQuietly(requestDisposable);
    }
}
