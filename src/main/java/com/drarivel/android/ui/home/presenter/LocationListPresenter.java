package com.drarivel.android.ui.home.presenter;

import com.drarivel.android.base.BasePresenter;
import com.drarivel.android.base.common.util.NetworkUtils;
import com.drarivel.android.base.common.util.ObjectUtils;
import com.drarivel.android.network.ApiClient;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.ui.home.contract.NearbyContract;
import com.drarivel.android.util.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.UUID;

/**
 * Loads paged location data into a NearbyView. loadNearby cancels any previous request, reports a
 * load error when a view is attached and the network is unavailable, then runs the API call on the
 * IO scheduler and handles the result on the main thread. The success handler sends the response
 * to the first-page or next-page callback by isRefresh. Both handlers dispose the shared
 * subscription afterwards.
 */
public class LocationListPresenter extends BasePresenter<NearbyContract.NearbyView> implements NearbyContract.NearbyPresenter{
    /**
     * Subscription of the current location request, replaced on each loadNearby call.
     */
    private Disposable disposable;

    @Override
    public void loadNearby(int page, int size, boolean isRefresh) {
        // Disposing the earlier request first keeps a slow earlier page from arriving after a
        // newer one.
        if (ObjectUtils.isNotNull(disposable)) {
            RxUtils.disposeQuietly(disposable);
        }

        if (ObjectUtils.isNotNull(view) && !NetworkUtils.isNetworkAvailable(getContext())) {
            view.hideLoading();
            view.showLoadError();
            return;
        }

        // Each call sends the page and size, plus a random UUID and the current time in
        // milliseconds.
        disposable = ApiClient.getInstance().getLocationList(page, size, UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response) -> {
                    this.onLocationLoaded(isRefresh, response);
                }, (error) -> {
                    this.onLocationError(error);
                });
    }

    private void onLocationLoaded(boolean isRefresh, IBaseResponse response) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            if (ObjectUtils.isNotNull(response)) {
                // true gives the first page, false gives an appended page; a null response shows
                // the empty state.
                if (isRefresh) {
                    view.onNearbyLoaded(response);
                } else {
                    view.onMoreNearbyLoaded(response);
                }
            } else {
                view.showEmpty();
            }
            view.hideLoading();
        }

        // Runs whether or not a view is attached, so the finished request is always released.
        RxUtils.disposeQuietly(disposable);
    }

    private void onLocationError(Throwable error) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            view.hideLoading();
            view.showLoadError();
        }

        RxUtils.disposeQuietly(disposable);
    }
}
