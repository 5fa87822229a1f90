/*
 * Loads the profile and the video info for the user view through ApiClient, running each request
 * on an IO thread and delivering its result on the Android main thread. Each request keeps its own
 * Disposable field, which the matching callback disposes after handling. Profile loading cancels
 * an earlier pending request and skips the call when offline. Video loading does neither and only
 * logs failures.
 */
package com.drarivel.android.ui.me.presenter;

import com.drarivel.android.base.BasePresenter;
import com.drarivel.android.base.common.util.NetworkUtils;
import com.drarivel.android.base.common.util.ObjectUtils;
import com.drarivel.android.prefs.AppPrefs;
import com.drarivel.android.network.ApiClient;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.network.bean.VideoResponse;
import com.drarivel.android.ui.me.bean.UserProfile;
import com.drarivel.android.ui.me.contract.UserInfoContract;
import com.drarivel.android.util.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.UUID;

public class UserInfoPresenterImpl extends BasePresenter<UserInfoContract.UserInfoView> implements UserInfoContract.UserInfoPresenter {

    Disposable userInfoDisposable;
    Disposable videoInfoDisposable;

    @Override
    public void loadUserInfo() {
        // Cancels an earlier pending profile request so that its late result cannot reach the view
        // after the new one.
        if (ObjectUtils.isNotNull(userInfoDisposable)) {
            RxUtils.disposeQuietly(userInfoDisposable);
        }
        // The connectivity check runs only when a view is attached; with no view, the request is
        // sent anyway.
        if (ObjectUtils.isNotNull(view)) {
            if (!NetworkUtils.isConnected(getContext())) {
                view.hideLoading();
                view.showError();
                return;
            }
        }
        // Each call sends a fresh random UUID string and the current epoch milliseconds with the
        // request.
        userInfoDisposable = ApiClient.getInstance().userInfo(UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> onUserInfo(resp), exception -> onUserInfoError(exception));
    }

    /**
     * A null response shows the empty state, and hideLoading runs after either branch. With no
     * view attached, the result is dropped but the subscription is still released.
     */
    private void onUserInfo(IBaseResponse<UserProfile> resp) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            if (ObjectUtils.isNotNull(resp)) {
                view.showUserInfo(resp);
            } else {
                view.showEmpty();
            }
            view.hideLoading();
        }
        RxUtils.disposeQuietly(userInfoDisposable);
    }

    private void onUserInfoError(Throwable throwable) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            view.hideLoading();
            view.showError();
        }
        RxUtils.disposeQuietly(userInfoDisposable);
    }

    @Override
    public void loadVideoInfo() {
        // Reads the user id from AppPrefs at call time, so getUserInfo must return a non-null
        // value here.
        videoInfoDisposable = ApiClient.getInstance().videoInfo(UUID.randomUUID().toString(), System.currentTimeMillis(), AppPrefs.getInstance().getUserInfo().getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> onVideoInfo(resp), exception -> onVideoInfoError(exception));
    }

    private void onVideoInfo(IBaseResponse<VideoResponse> resp) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            if (ObjectUtils.isNotNull(resp)) {
                view.showVideoInfo(resp);
            }
        }
        RxUtils.disposeQuietly(videoInfoDisposable);
    }

    private void onVideoInfoError(Throwable throwable) throws Exception {
        // A failure only prints the stack trace; the view gets no hideLoading or showError call.
        throwable.printStackTrace();
        RxUtils.disposeQuietly(videoInfoDisposable);
    }
}
