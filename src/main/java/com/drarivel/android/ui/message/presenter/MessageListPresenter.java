/*
 * Backs the message page with three separate feeds: people followed, people following the user,
 * and who saw the user. Each feed has its own disposable, so a reload cancels only an earlier
 * request of the same feed and the three can run together. Each loader reports an error at once
 * when offline. Otherwise it requests on the IO scheduler and handles the result on the main
 * thread. The handlers update the view only while it is attached and dispose their own
 * subscription. The three feeds share one showEmpty, hideLoading and showError.
 */
package com.drarivel.android.ui.message.presenter;

import com.drarivel.android.base.BasePresenter;
import com.drarivel.android.base.common.util.NetworkUtils;
import com.drarivel.android.base.common.util.ObjectUtils;
import com.drarivel.android.network.ApiClient;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.ui.message.contract.LikeContract;
import com.drarivel.android.util.RxUtils;

import java.util.UUID;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 消息页面Presenter
 */

public class MessageListPresenter extends BasePresenter<LikeContract.LikeView> implements
        LikeContract.LikePresenter {

    /**
     * One disposable per feed; loadFollow disposes only followDisposable, so a follow reload
     * leaves the other two feeds running.
     */
    private Disposable followDisposable;
    private Disposable followMeDisposable;
    private Disposable seeYouDisposable;

    @Override
    public void loadFollow(int page, int limit, boolean isRefresh) {
        if (ObjectUtils.isNotNull(followDisposable)) {
            RxUtils.disposeQuietly(followDisposable);
        }

        // Offline is checked only while a view is attached; without one the request is still sent.
        if (ObjectUtils.isNotNull(view)
                && !NetworkUtils.isNetworkAvailable(getContext())) {
            view.hideLoading();
            view.showError();
            return;
        }

        // Sends page and limit, then a random UUID and the current time in milliseconds.
        followDisposable = ApiClient.getService()
                .getFollow(page, limit, UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    handleFollow(isRefresh, response);
                }, error -> {
                    handleFollowError(error);
                });
    }

    /**
     * Only the follow feed pages by refresh flag: true replaces via refreshFollow and false
     * appends via appendFollow. A null response shows the shared empty state.
     */
    private void handleFollow(boolean isRefresh, IBaseResponse response) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            if (ObjectUtils.isNotNull(response)) {
                if (isRefresh) {
                    view.refreshFollow(response);
                } else {
                    view.appendFollow(response);
                }
            } else {
                view.showEmpty();
            }
            view.hideLoading();
        }
        RxUtils.disposeQuietly(followDisposable);
    }

    private void handleFollowError(Throwable error) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            view.hideLoading();
            view.showError();
        }
        RxUtils.disposeQuietly(followDisposable);
    }


    /**
     * Unlike loadFollow there is no refresh flag, so every result goes to showFollowMe.
     */
    @Override
    public void loadFollowMe(int page, int limit) {

        if (ObjectUtils.isNotNull(followMeDisposable)) {
            RxUtils.disposeQuietly(followMeDisposable);
        }

        if (ObjectUtils.isNotNull(view)
                && !NetworkUtils.isNetworkAvailable(getContext())) {
            view.hideLoading();
            view.showError();
            return;
        }

        // Same argument order as getFollow: page and limit, then UUID and timestamp.
        followMeDisposable = ApiClient.getService()
                .getFollowMe(page, limit, UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    handleFollowMe(response);
                }, error -> {
                    handleFollowMeError(error);
                });
    }

    /**
     * Non-null goes to showFollowMe and null to showEmpty; loading is hidden and the subscription
     * dropped in both cases.
     */
    private void handleFollowMe(IBaseResponse response) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            if (ObjectUtils.isNotNull(response)) {
                view.showFollowMe(response);
            } else {
                view.showEmpty();
            }
            view.hideLoading();
        }
        RxUtils.disposeQuietly(followMeDisposable);
    }

    /**
     * Hides loading and shows the shared error state, the same as the other two feeds' error
     * handlers.
     */
    private void handleFollowMeError(Throwable error) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            view.hideLoading();
            view.showError();
        }
        RxUtils.disposeQuietly(followMeDisposable);
    }

    /**
     * Loads the see-you feed; like loadFollowMe it has no refresh flag.
     */
    @Override
    public void loadSeeYou(int page, int limit) {

        if (ObjectUtils.isNotNull(seeYouDisposable)) {
            RxUtils.disposeQuietly(seeYouDisposable);
        }

        if (ObjectUtils.isNotNull(view)
                && !NetworkUtils.isNetworkAvailable(getContext())) {
            view.hideLoading();
            view.showError();
            return;
        }

        // getSeeYou takes the UUID and timestamp first and page and limit last, the reverse of
        // getFollow and getFollowMe.
        seeYouDisposable = ApiClient.getService()
                .getSeeYou(UUID.randomUUID().toString(), System.currentTimeMillis(), page, limit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    handleSeeYou(response);
                }, error -> {
                    handleSeeYouError(error);
                });
    }

    /**
     * Result goes to showSeeYou, or showEmpty when null, and loading is hidden either way.
     */
    private void handleSeeYou(IBaseResponse response) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            if (ObjectUtils.isNotNull(response)) {
                view.showSeeYou(response);
            } else {
                view.showEmpty();
            }
            view.hideLoading();
        }
        RxUtils.disposeQuietly(seeYouDisposable);
    }

    /**
     * Error path for the see-you feed; only seeYouDisposable is disposed.
     */
    private void handleSeeYouError(Throwable error) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            view.hideLoading();
            view.showError();
        }
        RxUtils.disposeQuietly(seeYouDisposable);
    }
}
