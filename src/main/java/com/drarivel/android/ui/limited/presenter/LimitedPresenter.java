/*
 * Loads the limited-offer price list and places orders for the limited-offer screen, reporting
 * progress to the attached view. Both calls follow the same path. They cancel the request in
 * flight and check the network. They then send the call with a random UUID and the current time,
 * show loading when it subscribes and deliver the result or error on the main thread. Each
 * callback checks that the view is still attached, and each disposes the shared subscription at
 * the end.
 */
package com.drarivel.android.ui.limited.presenter;

import com.drarivel.android.base.BasePresenter;
import com.drarivel.android.base.common.util.NetworkUtils;
import com.drarivel.android.base.common.util.ObjectUtils;
import com.drarivel.android.network.ApiClient;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.network.bean.LimitGemsResponse;
import com.drarivel.android.network.bean.PayPalResponse;
import com.drarivel.android.ui.limited.contract.LimitedContract;
import com.drarivel.android.util.RxUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.UUID;

/**
 * Require: Limited Pay MVP P
 */
public class LimitedPresenter extends BasePresenter<LimitedContract.View> implements LimitedContract.Presenter {

    /**
     * Shared by list and order calls, so starting either one cancels whichever is still pending.
     */
    private Disposable requestDisposable;

    @Override
    public void loadList(int channelId) {
        if (ObjectUtils.isNotNull(requestDisposable)) {
            RxUtils.disposeQuietly(requestDisposable);
        }
        // With a view attached and no network, nothing is sent and the view goes straight to the
        // error state.
        if (ObjectUtils.isNotNull(view) && !NetworkUtils.isNetworkAvailable(getContext())) {
            view.hideLoading();
            view.showError();
            return;
        }

        // Each call carries a fresh random UUID and the current millisecond timestamp along with
        // the channel id.
        requestDisposable = ApiClient.getService()
                .geTimeLimitList(UUID.randomUUID().toString(), System.currentTimeMillis(), channelId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe((Consumer<Disposable>) this::onListStart)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onListSuccess, this::onListError);
    }

    /**
     * doOnSubscribe sits after subscribeOn, so this runs on the thread that called loadList rather
     * than on an io thread.
     */
    private void onListStart(Disposable disposable) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            view.showLoading();
        }
    }

    /**
     * A null response shows the empty state. hideLoading runs after either branch so the spinner
     * always closes.
     */
    private void onListSuccess(IBaseResponse<LimitGemsResponse> response) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            if (ObjectUtils.isNotNull(response)) {
                view.showLimitedList(response);
            } else {
                view.showEmpty();
            }
            view.hideLoading();
        }
        RxUtils.disposeQuietly(requestDisposable);
    }

    private void onListError(Throwable error) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            view.hideLoading();
            view.showError();
        }
        RxUtils.disposeQuietly(requestDisposable);
    }

    @Override
    public void placeOrder(String itemId, int channelId) {
        if (ObjectUtils.isNotNull(requestDisposable)) {
            RxUtils.disposeQuietly(requestDisposable);
        }
        if (ObjectUtils.isNotNull(view) && !NetworkUtils.isNetworkAvailable(getContext())) {
            view.hideLoading();
            view.showError();
            return;
        }

        requestDisposable = ApiClient.getService()
                .pCreateOrder(UUID.randomUUID().toString(), System.currentTimeMillis(), itemId, channelId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe((Consumer<Disposable>) this::onOrderStart)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onOrderSuccess, this::onOrderError);
    }

    private void onOrderStart(Disposable disposable) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            view.showLoading();
        }
    }

    /**
     * A null response shows the empty state. hideLoading runs after either branch so the spinner
     * always closes.
     */
    private void onOrderSuccess(IBaseResponse<PayPalResponse> response) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            if (ObjectUtils.isNotNull(response)) {
                view.showOrderResult(response);
            } else {
                view.showEmpty();
            }
            view.hideLoading();
        }
        RxUtils.disposeQuietly(requestDisposable);
    }

    private void onOrderError(Throwable error) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            view.hideLoading();
            view.showError();
        }
        RxUtils.disposeQuietly(requestDisposable);
    }
}
