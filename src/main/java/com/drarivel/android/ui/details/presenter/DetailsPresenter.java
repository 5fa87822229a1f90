/*
 * Presenter for the user details screen that turns three view actions into API calls, each sending
 * the user id with a fresh random UUID string and the current time in milliseconds. When a view is
 * attached, each action checks connectivity first; offline, it calls showLoading then hideLoading
 * and returns without a request. Responses arrive on the Android main thread, where a non-null
 * response goes to the view (showGiftList or showBlackResult) and a null one goes to showError.
 * Only the getDetails subscription is kept, in disposable, so a new sendGift call replaces the
 * previous one.
 */
package com.drarivel.android.ui.details.presenter;

import com.drarivel.android.base.BasePresenter;
import com.drarivel.android.base.common.util.NetworkUtils;
import com.drarivel.android.base.common.util.ObjectUtils;
import com.drarivel.android.network.ApiClient;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.ui.details.contract.UserDetailsContract;
import com.drarivel.android.util.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.UUID;

public class DetailsPresenter extends BasePresenter<UserDetailsContract.UserDetailsView> implements UserDetailsContract.UserDetailsPresenter {

    /**
     * Holds only the subscription started by sendGift; it is disposed before each new sendGift
     * request and again by both of its callbacks.
     */
    private Disposable disposable;

    @Override
    public void sendGift(long userIdByToken) {

        if (ObjectUtils.isNotNull(disposable)) {
            RxUtils.disposeQuietly(disposable);
        }
        // The connectivity check sits inside the view check, so with no view attached the request
        // is sent without testing the network.
        if (ObjectUtils.isNotNull(view)) {
            if (!NetworkUtils.isConnected(getContext())) {
                view.showLoading();
                view.hideLoading();
                return;
            }

        }
        // Work runs on the io scheduler and results are delivered on the main thread, so the
        // handlers can call the view directly.
        disposable = ApiClient
                .getInstance()
                .getDetails(userIdByToken, UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleDetails(response), error -> handleDetailsError(error));
    }

    private void handleDetails(IBaseResponse response) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            if (ObjectUtils.isNotNull(response)) {
                view.showGiftList(response);
            } else {
                view.showError();
            }
            view.showLoading();
        }
        // Disposal runs even when no view is attached, so the finished subscription is released
        // either way.
        RxUtils.disposeQuietly(disposable);
    }

    private void handleDetailsError(Throwable error) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            view.showLoading();
            view.hideLoading();
        }
        RxUtils.disposeQuietly(disposable);
    }

    @Override
    public void pullBlack(long userIdByToken) {

        if (ObjectUtils.isNotNull(view)) {
            if (!NetworkUtils.isConnected(getContext())) {
                view.showLoading();
                view.hideLoading();
                return;
            }
        }
        // This subscription is not assigned to any field, so a later call does not cancel it and
        // it is not disposed after its callback runs.
        ApiClient
                .getInstance()
                .createConcerns(userIdByToken, UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleConcerns(response), error -> handleConcernsError(error));
    }

    private void handleConcerns(IBaseResponse response) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            if (ObjectUtils.isNotNull(response)) {
                view.showBlackResult(response);
            } else {
                view.showError();
            }
            view.showLoading();
        }
    }

    private void handleConcernsError(Throwable error) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            view.showLoading();
            view.hideLoading();
        }
    }

    @Override
    public void reportUser(long userIdByToken) {

        if (ObjectUtils.isNotNull(view)) {
            if (!NetworkUtils.isConnected(getContext())) {
                view.showLoading();
                view.hideLoading();
                return;
            }
        }
        ApiClient
                .getInstance()
                .removeConcerns(userIdByToken, UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleRemoveConcerns(response),
                        error -> handleRemoveConcernsError(error));
    }

    /**
     * Shares showBlackResult with handleConcerns, so the view receives removeConcerns and
     * createConcerns results through the same method.
     */
    private void handleRemoveConcerns(IBaseResponse response) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            if (ObjectUtils.isNotNull(response)) {
                view.showBlackResult(response);
            } else {
                view.showError();
            }
            view.showLoading();
        }
    }

    private void handleRemoveConcernsError(Throwable error) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            view.showLoading();
            view.hideLoading();
        }
    }
}
