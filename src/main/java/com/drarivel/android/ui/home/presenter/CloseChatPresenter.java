/*
 * Loads paged close-chat data into a CountryView. loadCountries first cancels any earlier request,
 * reports a load error if the network is down, then makes the API call on the IO scheduler and
 * handles the result on the main thread. The result handler chooses between first-page and
 * next-page view callbacks by isRefresh. Both the success and the error path dispose the shared
 * subscription.
 */
package com.drarivel.android.ui.home.presenter;

import com.drarivel.android.base.BasePresenter;
import com.drarivel.android.base.common.util.NetworkUtils;
import com.drarivel.android.base.common.util.ObjectUtils;
import com.drarivel.android.network.ApiClient;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.ui.home.contract.CountryContract;
import com.drarivel.android.util.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.UUID;

public class CloseChatPresenter extends BasePresenter<CountryContract.CountryView> implements CountryContract.CountryPresenter {
    /**
     * Subscription of the current list request; loadCountries replaces it on each call, and the
     * result handlers dispose it when the request ends.
     */
    private Disposable disposable;

    @Override
    public void loadCountries(int page, int size, boolean isRefresh) {
        // Disposing the earlier request first means only the latest call's result reaches the
        // view, for example when a refresh comes in during a load-more.
        if (ObjectUtils.isNotNull(disposable)) {
            RxUtils.disposeQuietly(disposable);
        }

        // The network check runs only when a view is attached; with no view, the request is still
        // sent.
        if (ObjectUtils.isNotNull(view) && !NetworkUtils.isNetworkAvailable(getContext())) {
            view.hideLoading();
            view.showLoadError();
            return;
        }

        // Each call sends the page and size, plus a fresh random UUID and the current time in
        // milliseconds.
        disposable = ApiClient.getInstance().getCloseChat(page, size, UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response) -> {
                    this.onCloseChatLoaded(isRefresh, response);
                }, (error) -> {
                    this.onCloseChatError(error);
                });
    }

    private void onCloseChatLoaded(boolean isRefresh, IBaseResponse response) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            if (ObjectUtils.isNotNull(response)) {
                // true hands the response over as the first page; false hands it over as an extra
                // page to append.
                if (isRefresh) {
                    view.onCountriesLoaded(response);
                } else {
                    view.onMoreCountriesLoaded(response);
                }
            } else {
                // A null response shows the empty state, not an error.
                view.showEmpty();
            }
            view.hideLoading();
        }

        RxUtils.disposeQuietly(disposable);
    }

    private void onCloseChatError(Throwable error) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            view.hideLoading();
            view.showLoadError();
        }

        RxUtils.disposeQuietly(disposable);
    }
}
