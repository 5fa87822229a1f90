package com.drarivel.android.ui.home.presenter;

import com.drarivel.android.base.BasePresenter;
import com.drarivel.android.base.common.util.NetworkUtils;
import com.drarivel.android.base.common.util.ObjectUtils;
import com.drarivel.android.network.ApiClient;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.ui.home.contract.FeedbackContract;
import com.drarivel.android.util.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.UUID;

/**
 * Drives a FeedbackView with three API actions: loading a paged hot list and following or
 * unfollowing an alias id. Each action checks the network first and shows a load error when it is
 * unavailable. Each then makes its request on the IO scheduler and handles the result on the main
 * thread. Only the hot-list request is stored in the shared disposable, so starting a new list
 * load cancels the previous one but never cancels a follow or unfollow. Follow and unfollow both
 * report through onSubmitResult.
 */
public class HotListPresenter extends BasePresenter<FeedbackContract.FeedbackView> implements FeedbackContract.FeedbackPresenter {
    /**
     * Holds only the hot-list subscription; follow and unfollow subscriptions are not kept here.
     */
    private Disposable disposable;

    @Override
    public void loadFeedback(int page, int size, int status, boolean isRefresh) {

        // Cancelling the earlier list load means a stale page cannot overwrite a newer one.
        if (ObjectUtils.isNotNull(disposable)) {
            RxUtils.disposeQuietly(disposable);
        }

        // The network check applies only while a view is attached.
        if (ObjectUtils.isNotNull(view) && !NetworkUtils.isNetworkAvailable(getContext())) {
            view.hideLoading();
            view.showLoadError();
            return;
        }

        // The status filter is sent with the page and size, plus a random UUID and the current
        // time in milliseconds.
        disposable = ApiClient.getInstance().getHotList(page, size, status, UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe((Consumer<Disposable>) subscribed -> this.onHotListSubscribe(subscribed))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response) -> {
                    this.onHotListLoaded(isRefresh, response);
                }, (error) -> {
                    this.onHotListError(error);
                });
    }

    /**
     * Called through doOnSubscribe when the request starts, so the loading indicator appears only
     * after the network check has passed.
     */
    private void onHotListSubscribe(Disposable subscribed) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            view.showLoading();
        }
    }

    private void onHotListLoaded(boolean isRefresh, IBaseResponse response) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            if (ObjectUtils.isNotNull(response)) {
                // true delivers the response as the first page; false delivers it as an extra
                // page.
                if (isRefresh) {
                    view.onFeedbackLoaded(response);
                } else {
                    view.onMoreFeedbackLoaded(response);
                }
            } else {
                view.showEmpty();
            }
            view.hideLoading();
        }

        // Disposal runs even when no view is attached, so the finished subscription is released
        // either way.
        RxUtils.disposeQuietly(disposable);
    }

    private void onHotListError(Throwable error) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            view.hideLoading();
            view.showLoadError();
        }

        RxUtils.disposeQuietly(disposable);
    }

    /**
     * This request goes through the same network check, but its subscription is not stored, so
     * later list loads leave it running.
     */
    @Override
    public void follow(long aliasId) {
        if (ObjectUtils.isNotNull(view) && !NetworkUtils.isNetworkAvailable(getContext())) {
            view.hideLoading();
            view.showLoadError();
            return;
        }

        ApiClient.getInstance().createConcerns(aliasId, UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response) -> {
                    this.onFollowResult(response);
                }, (error) -> {
                    this.onFollowError(error);
                });
    }

    private void onFollowResult(IBaseResponse response) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            // A non-null response goes to the same onSubmitResult callback that unfollow uses; a
            // null one shows the empty state.
            if (ObjectUtils.isNotNull(response)) {
               view.onSubmitResult(response);
            } else {
                view.showEmpty();
            }
            view.hideLoading();
        }
    }

    private void onFollowError(Throwable error) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            view.hideLoading();
            view.showLoadError();
        }
    }

    /**
     * Mirrors follow but calls removeConcerns; its result goes to the same view callbacks.
     */
    @Override
    public void unfollow(long aliasId) {
        if (ObjectUtils.isNotNull(view) && !NetworkUtils.isNetworkAvailable(getContext())) {
            view.hideLoading();
            view.showLoadError();
            return;
        }

        ApiClient.getInstance().removeConcerns(aliasId, UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response) -> {
                    this.onUnfollowResult(response);
                }, (error) -> {
                    this.onUnfollowError(error);
                });
    }

    private void onUnfollowResult(IBaseResponse response) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            if (ObjectUtils.isNotNull(response)) {
                view.onSubmitResult(response);
            } else {
                view.showEmpty();
            }
            view.hideLoading();
        }
    }

    private void onUnfollowError(Throwable error) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            view.hideLoading();
            view.showLoadError();
        }
    }
}
