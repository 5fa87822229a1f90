/*
 * Each onTimeUpdate starts a new account request on an io thread and handles its reply on the main
 * thread. Only the latest request stays subscribed. A reply reaches the view's onDataLoaded only
 * when it is complete; every other outcome, including a thrown error, goes to hideLoading.
 */
package com.drarivel.android.zego.presenter;

import com.drarivel.android.base.BasePresenter;
import com.drarivel.android.base.common.util.ObjectUtils;
import com.drarivel.android.network.ApiClient;
import com.drarivel.android.network.bean.AccountInfo;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.util.RxUtils;
import com.drarivel.android.zego.contract.LiveRoomContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.UUID;

/**
 * Loads the call's account (room, billing, eligibility) for the call screens. A failed load goes
 * to the view's hideLoading, which the call screens answer by leaving the call (error 1000).
 */
public class LiveRoomPresenter extends BasePresenter<LiveRoomContract.LiveRoomView> implements LiveRoomContract.PlayTimeListener {

    /**
     * Subscription of the newest account request; each onTimeUpdate replaces it.
     */
    private Disposable disposable;

    @Override
    public void onTimeUpdate(long userId) {
        // Disposing first keeps an earlier request that has not answered yet from reaching the
        // view after a newer one was started.
        RxUtils.disposeQuietly(disposable);
        // Every request carries a fresh random UUID and the current time in milliseconds along
        // with the user id.
        disposable = ApiClient.getApi().getAccount(userId, UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onAccountLoaded(response), error -> onError(error));
    }

    private void onAccountLoaded(IBaseResponse<AccountInfo> response) {
        // The view is checked because it may be null by the time the reply arrives.
        if (ObjectUtils.isNotNull(view)) {
            // Both conditions must hold; e.g. status 200 with data goes to onDataLoaded, while
            // status 200 with null data, or status 500, goes to hideLoading.
            if (response.getStatus() == 200 && response.getData() != null) {
                view.onDataLoaded(response);
            } else {
                view.hideLoading();
            }
        }
    }

    private void onError(Throwable error) {
        error.printStackTrace();
        if (ObjectUtils.isNotNull(view)) {
            view.hideLoading();
        }
    }
}
