/*
 * Loads the IM anchor list from the API and passes the result to the bound view, keeping at most
 * one request live in anchorDisposable. loadAnchorList cancels any earlier request and reports an
 * error at once when offline. Otherwise it subscribes on the IO scheduler and delivers results on
 * the main thread. Both handlers update the view only while it is attached, hide the loading
 * state, and dispose the stored subscription.
 */
package com.drarivel.android.ui.message.presenter;

import com.drarivel.android.base.BasePresenter;
import com.drarivel.android.base.common.util.NetworkUtils;
import com.drarivel.android.base.common.util.ObjectUtils;
import com.drarivel.android.network.ApiClient;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.ui.message.contract.AnchorListContract;
import com.drarivel.android.util.RxUtils;

import java.util.UUID;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class AnchorListPresenter extends BasePresenter<AnchorListContract.View>
        implements AnchorListContract.Presenter {

    /**
     * Holds the current request; disposing it on the next load cancels the old call so a stale
     * result cannot reach the view.
     */
    private Disposable anchorDisposable;

    @Override
    public void loadAnchorList() {

        if (ObjectUtils.isNotNull(anchorDisposable)) {
            RxUtils.disposeQuietly(anchorDisposable);
        }

        // The offline check is made only while a view is attached; with no view the request is
        // still sent.
        if (ObjectUtils.isNotNull(view)
                && !NetworkUtils.isNetworkAvailable(getContext())) {
            view.hideLoading();
            view.showError();
            return;
        }

        // Each call sends a fresh random UUID and the current time in milliseconds; doOnSubscribe
        // shows the loading state as the request is subscribed.
        anchorDisposable = ApiClient.getService()
                .getIMAnchorList(UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showLoading(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    handleAnchorList(response);
                }, error -> {
                    handleAnchorListError(error);
                });
    }

    /**
     * Invoked from doOnSubscribe; it is the only place this presenter shows loading.
     */
    private void showLoading(Disposable disposable) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            view.showLoading();
        }
    }

    /**
     * A non-null response goes to showAnchorList and a null one to showEmpty; loading is hidden
     * either way, and the subscription is disposed even with no view.
     */
    private void handleAnchorList(IBaseResponse response) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            if (ObjectUtils.isNotNull(response)) {
                view.showAnchorList(response);
            } else {
                view.showEmpty();
            }
            view.hideLoading();
        }
        RxUtils.disposeQuietly(anchorDisposable);
    }

    /**
     * Errors are not inspected: an attached view just hides loading and shows its error state.
     */
    private void handleAnchorListError(Throwable e) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            view.hideLoading();
            view.showError();

        }
        RxUtils.disposeQuietly(anchorDisposable);
    }
}
