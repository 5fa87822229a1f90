/*
 * Loads pages of the see-you list and passes them to the bound view, replacing or appending by a
 * refresh flag. loadSeeYou disposes any earlier request and reports an error straight away when
 * offline. Otherwise it requests the page on the IO scheduler and handles the result on the main
 * thread. Loading is only ever hidden here, never shown. Both handlers dispose seeYouDisposable
 * when finished.
 */
package com.drarivel.android.ui.message.presenter;

import com.drarivel.android.base.BasePresenter;
import com.drarivel.android.base.common.util.NetworkUtils;
import com.drarivel.android.base.common.util.ObjectUtils;
import com.drarivel.android.network.ApiClient;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.ui.message.contract.SeeYouContract;
import com.drarivel.android.util.RxUtils;

import java.util.UUID;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SeeYouListPresenter extends BasePresenter<SeeYouContract.View>
        implements SeeYouContract.Presenter {

    /**
     * The one live page request; starting a new load disposes it, so an older page cannot arrive
     * after a newer one.
     */
    private Disposable seeYouDisposable;

    @Override
    public void loadSeeYou(int page, int limit, boolean isRefresh) {

        if (ObjectUtils.isNotNull(seeYouDisposable)) {
            RxUtils.disposeQuietly(seeYouDisposable);
        }

        // Offline is reported only while a view is attached; with no view the request proceeds.
        if (ObjectUtils.isNotNull(view)
                && !NetworkUtils.isNetworkAvailable(getContext())) {

            view.hideLoading();
            view.showError();
            return;
        }

        // Arguments go UUID, current time in milliseconds, then page and limit.
        seeYouDisposable = ApiClient.getService()
                .getSeeYou(UUID.randomUUID().toString(), System.currentTimeMillis(), page, limit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    handleSeeYou(isRefresh, response);
                }, error -> {
                    handleSeeYouError(error);
                });


    }

    /**
     * 处理业务
     */
    private void handleSeeYou(boolean isRefresh, IBaseResponse response) throws Exception {
        // isRefresh true replaces the data via refreshData and false appends via appendData; a
        // null response shows the empty state, and loading is hidden in all cases.
        if (ObjectUtils.isNotNull(view)) {
            if (ObjectUtils.isNotNull(response)) {
                if (isRefresh) {
                    view.refreshData(response);
                } else {
                    view.appendData(response);
                }
            } else {
                view.showEmpty();
            }
            view.hideLoading();
        }
        RxUtils.disposeQuietly(seeYouDisposable);
    }

    /**
     * 错误返回
     */
    private void handleSeeYouError(Throwable error) throws Exception {
        // The error itself is not examined; the view hides loading and shows its error state.
        if (ObjectUtils.isNotNull(view)) {
            view.hideLoading();
            view.showError();
        }
        RxUtils.disposeQuietly(seeYouDisposable);
    }
}
