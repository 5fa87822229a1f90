/*
 * Loads one page of anchors for the view and routes the result: on a refresh the page replaces the
 * list, otherwise it is appended. Starting a load disposes any request still running, so a stale
 * page cannot reach the view. When a view is attached and there is no network, it gets hideLoading
 * and showError and no request is made. Each callback checks that the view is still attached, and
 * both the success and error paths dispose the subscription.
 */
package com.drarivel.android.ui.anchor.presenter;

import com.drarivel.android.base.BasePresenter;
import com.drarivel.android.base.common.util.NetworkUtils;
import com.drarivel.android.base.common.util.ObjectUtils;
import com.drarivel.android.network.ApiClient;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.ui.anchor.view.AnchorContract;
import com.drarivel.android.util.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.UUID;

public class AnchorPresenter extends BasePresenter<AnchorContract.View2> implements AnchorContract.Presenter {

    private Disposable disposable;

    @Override
    public void loadAnchors(int page, boolean refresh) {
        if (ObjectUtils.isNotNull(disposable))
            RxUtils.disposeQuietly(disposable);
        if (ObjectUtils.isNotNull(view) && !NetworkUtils.isConnected(getContext())) {
            view.hideLoading();
            view.showError();
            return;
        }
        // Each request carries the page, a fresh random UUID and the current time in milliseconds.
        disposable = ApiClient.getApi().getGodGirlList(page,
                UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(subscription -> onRequestStart(subscription))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onResponse(refresh, response),
                        error -> onError(error));
    }

    private void onRequestStart(Disposable subscription) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            view.showLoading();
        }
    }

    private void onResponse(boolean refresh, IBaseResponse response) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            // A null response shows the empty state, while a non-null one is passed on whole,
            // whatever its list holds.
            if (ObjectUtils.isNotNull(response)) {
                if (refresh) ((AnchorContract.View2) view).showAnchors(response);
                else ((AnchorContract.View2) view).appendAnchors(response);
            } else view.showEmpty();
            // hideLoading runs after the result is shown, in both branches.
            view.hideLoading();
        }
        RxUtils.disposeQuietly(disposable);
    }

    private void onError(Throwable error) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            view.hideLoading();
            view.showError();
        }
        RxUtils.disposeQuietly(disposable);
    }
}
