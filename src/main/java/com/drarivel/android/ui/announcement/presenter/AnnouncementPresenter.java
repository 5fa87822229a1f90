/*
 * Fetches one page of messages from ApiClient on the io scheduler and delivers it to the view on
 * the main thread. Only one request is kept: each new load disposes the previous subscription, and
 * each finish, success or error, disposes the current one. The start of a request maps to
 * showError, a result to set or append followed by showContent, and a failure to showContent
 * followed by updateViewState.
 */
package com.drarivel.android.ui.announcement.presenter;

import com.drarivel.android.base.BasePresenter;
import com.drarivel.android.base.common.util.NetworkUtils;
import com.drarivel.android.base.common.util.ObjectUtils;
import com.drarivel.android.network.ApiClient;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.ui.announcement.contract.AnnouncementContract;
import com.drarivel.android.util.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.UUID;

public class AnnouncementPresenter extends BasePresenter<AnnouncementContract.View2> implements AnnouncementContract.Presenter {
    private Disposable requestDisposable;

    @Override
    public void loadAnnouncements(int userId, int pageIndex, int pageSize, boolean refresh) {
        // Disposing the earlier request keeps a slow older page from landing after a newer load.
        if (ObjectUtils.isNotNull(requestDisposable)) {
            RxUtils.disposeQuietly(requestDisposable);
        }
        // When offline, no request is made; the view ends its spinners and shows either its rows
        // or the error state.
        if (ObjectUtils.isNotNull(view)
                && !NetworkUtils.isConnected(getContext())) {
            view.showContent();
            view.updateViewState();
        } else {
            // Each call also carries a fresh random UUID and the current time in milliseconds.
            requestDisposable = ApiClient.getInstance()
                    .messageList(userId, pageIndex, 20, UUID.randomUUID().toString(), System.currentTimeMillis())
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe((Consumer<Disposable>) this::onSubscribe)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(t -> onResponse(refresh, t), this::onError);
        }
    }



    private void onSubscribe(Disposable disposable) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            view.showError();
        }
    }

    private void onResponse(boolean refresh, IBaseResponse response) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            if (ObjectUtils.isNotNull(response)) {
                if (refresh) {
                    view.setAnnouncements(response);
                } else {
                    view.appendAnnouncements(response);
                }
            } else {
                // A null response leaves the list as it is and lets the view choose content or
                // error from its row count.
                view.updateEmptyState();
            }
            view.showContent();
        }
        RxUtils.disposeQuietly(requestDisposable);
    }

    private void onError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        if (ObjectUtils.isNotNull(view)) {
            view.showContent();
            view.updateViewState();
        }
        RxUtils.disposeQuietly(requestDisposable);
    }
}
