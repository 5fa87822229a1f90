/*
 * Loads one page of a plaza list, chosen by listType, for a nation, on an IO thread, and hands it
 * to the attached view on the main thread. Each call disposes the previous subscription first, so
 * only the newest request can reach the view. With no network, the view gets the empty state and
 * the end of refresh, and no request is made. A refresh replaces the anchors, any other load
 * appends; a null response is reported as a failed load.
 */
package com.drarivel.android.ui.anchor.bonus;

import com.drarivel.android.base.BasePresenter;
import com.drarivel.android.base.common.util.NetworkUtils;
import com.drarivel.android.base.common.util.ObjectUtils;
import com.drarivel.android.network.ApiClient;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.ui.anchor.contract.AnchorHiContract;
import com.drarivel.android.util.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.UUID;

/**
 * Anchors of the plaza's online and active pages (list type 3 and 4), by nation; a new request
 * drops the one in flight.
 */
public class SquarePresenter extends BasePresenter<AnchorHiContract.AnchorHiView> implements AnchorHiContract.AnchorHiPresenter {

    private Disposable disposable;

    @Override
    public void loadSquare(int start, int limit, int listType, String nationCode, boolean refresh) {
        RxUtils.disposeQuietly(disposable);
        // With no view attached the request still runs; every callback checks for the view before
        // using it.
        if (ObjectUtils.isNotNull(view) && !NetworkUtils.isNetworkAvailable(getContext())) {
            view.showEmptyState();
            view.onRefreshFinished();
            return;
        }
        // listType goes first in the request; a fresh random id and the current time go with each
        // call.
        disposable = ApiClient.getInstance().getSquareN(listType, start, limit, nationCode, UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(subscribed -> onSubscribe())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onLoaded(refresh, response), this::onError);
    }

    private void onSubscribe() {
        if (ObjectUtils.isNotNull(view)) {
            view.showContent();
        }
    }

    private void onLoaded(boolean refresh, IBaseResponse response) {
        if (ObjectUtils.isNotNull(view)) {
            if (ObjectUtils.isNotNull(response)) {
                if (refresh) {
                    view.showAnchors(response);
                } else {
                    view.appendAnchors(response);
                }
            } else {
                view.onLoadFailed();
            }
            // Sent after every answer, with data or without; onRefreshFinished is sent only on no
            // network and on error.
            view.showEmptyState();
        }
        RxUtils.disposeQuietly(disposable);
    }

    private void onError(Throwable error) {
        if (ObjectUtils.isNotNull(view)) {
            view.showEmptyState();
            view.onRefreshFinished();
        }
        // The stream has ended either way, so this only drops the handle.
        RxUtils.disposeQuietly(disposable);
    }
}
