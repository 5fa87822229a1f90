/*
 * Loads one page of bonus anchors for a nation on an IO thread and hands it to the attached view
 * on the main thread. Each call first disposes the previous subscription, so only the newest
 * request can reach the view. With no network, the view is told that the refresh finished and the
 * load failed, and no request is made. A refresh replaces the list, any other load appends; a null
 * response tells the view that loading is complete.
 */
package com.drarivel.android.ui.anchor.bonus;

import com.drarivel.android.base.BasePresenter;
import com.drarivel.android.base.common.util.NetworkUtils;
import com.drarivel.android.base.common.util.ObjectUtils;
import com.drarivel.android.network.ApiClient;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.ui.anchor.contract.AnchorListContract;
import com.drarivel.android.util.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.UUID;

/**
 * Anchors on a bonus task, by nation, a page at a time; a new request drops the one in flight.
 */
public class BonusPresenter extends BasePresenter<AnchorListContract.AnchorListView> implements AnchorListContract.AnchorListPresenter {

    private Disposable disposable;

    @Override
    public void loadAnchors(int start, int count, String nationCode, boolean showLoading) {
        RxUtils.disposeQuietly(disposable);
        // With no view attached the request still runs; every callback checks for the view before
        // using it.
        if (ObjectUtils.isNotNull(view) && !NetworkUtils.isNetworkAvailable(getContext())) {
            view.onRefreshFinished();
            view.onLoadFailed();
            return;
        }
        // A fresh random id and the current time go with each request, so no two calls carry the
        // same pair.
        disposable = ApiClient.getInstance().getBonus(start, count, nationCode, UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(subscribed -> onSubscribe())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onLoaded(showLoading, response), this::onError);
    }

    private void onSubscribe() {
        if (ObjectUtils.isNotNull(view)) {
            view.showContent();
        }
    }

    private void onLoaded(boolean refresh, IBaseResponse response) {
        if (ObjectUtils.isNotNull(view)) {
            if (ObjectUtils.isNotNull(response)) {
                // This is the showLoading flag from loadAnchors: true replaces the shown anchors,
                // false adds a page to them.
                if (refresh) {
                    view.showAnchors(response);
                } else {
                    view.appendAnchors(response);
                }
            } else {
                view.onLoadComplete();
            }
            view.onRefreshFinished();
        }
        // The stream has ended, so this only drops the finished handle; the next load disposes
        // nothing live.
        RxUtils.disposeQuietly(disposable);
    }

    private void onError(Throwable error) {
        if (ObjectUtils.isNotNull(view)) {
            view.onRefreshFinished();
            view.onLoadFailed();
        }
        // On failure the view is told both that the refresh ended and that the load failed, the
        // same pair as with no network.
        RxUtils.disposeQuietly(disposable);
    }
}
