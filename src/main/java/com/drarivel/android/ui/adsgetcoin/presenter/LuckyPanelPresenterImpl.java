/*
 * Drives the lucky panel screen with two separate requests, panel info and reward claim, each with
 * its own disposable. Both follow the same steps: cancel the previous request of the same kind,
 * report an error at once when offline, then subscribe on an IO thread and observe on the main
 * thread. A non-null response goes to the view, and a null one shows the empty state. Every
 * outcome hides loading and disposes the finished request. Because the disposables are separate,
 * loading info never cancels a pending claim, and claiming never cancels an info load.
 */
package com.drarivel.android.ui.adsgetcoin.presenter;

import com.drarivel.android.base.BasePresenter;
import com.drarivel.android.base.common.util.NetworkUtils;
import com.drarivel.android.base.common.util.ObjectUtils;
import com.drarivel.android.network.ApiClient;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.network.bean.NineLuckyPanelInfo;
import com.drarivel.android.network.bean.NineLuckyPanelReward;
import com.drarivel.android.ui.adsgetcoin.contract.LuckyPanelContract;
import com.drarivel.android.util.RxUtils;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class LuckyPanelPresenterImpl extends BasePresenter<LuckyPanelContract.LuckyPanelView> implements LuckyPanelContract.LuckyPanelPresenter {

    /**
     * Tracks only the panel-info request; claimReward never touches it.
     */
    private Disposable panelDisposable;

    @Override
    public void loadPanelInfo() {
        if (ObjectUtils.isNotNull(panelDisposable)) {
            RxUtils.disposeQuietly(panelDisposable);
        }
        if (ObjectUtils.isNotNull(view) && !NetworkUtils.isConnected(getContext())) {
            view.hideLoading();
            view.showError();
            return;
        }
        // A new random UUID and the current time in milliseconds go with each request.
        panelDisposable = ApiClient.getApi().requestNineLuckyPanelInfo(UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPanelInfoResponse, this::onPanelInfoError);
    }

    /**
     * A null response shows the empty state; in both branches hideLoading follows the view
     * callback.
     */
    private void onPanelInfoResponse(IBaseResponse<NineLuckyPanelInfo> response) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            if (ObjectUtils.isNotNull(response)) {
                view.onPanelInfoLoaded(response);
            } else {
                view.showEmpty();
            }
            view.hideLoading();
        }
        RxUtils.disposeQuietly(panelDisposable);
    }

    /**
     * When the request fails, the view is told to stop loading and show the error state, and the
     * request is then disposed.
     */
    private void onPanelInfoError(Throwable error) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            view.hideLoading();
            view.showError();
        }
        RxUtils.disposeQuietly(panelDisposable);
    }

    /**
     * Kept separate from panelDisposable so that reloading panel info does not cancel a reward
     * claim in progress.
     */
    private Disposable rewardDisposable;

    @Override
    public void claimReward() {
        if (ObjectUtils.isNotNull(rewardDisposable)) {
            RxUtils.disposeQuietly(rewardDisposable);
        }
        if (ObjectUtils.isNotNull(view) && !NetworkUtils.isConnected(getContext())) {
            view.hideLoading();
            view.showError();
            return;
        }
        // delay(3L, SECONDS) holds a successful result for three seconds before it reaches the
        // view, so loading stays visible at least that long; this RxJava overload does not delay
        // errors. Calling claimReward again within that window disposes the pending claim, so only
        // the latest result is delivered.
        rewardDisposable = ApiClient.getApi().requestNineLuckyPanelReward(UUID.randomUUID().toString(), System.currentTimeMillis())
        .delay(3L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRewardResponse, this::onRewardError);
    }

    /**
     * A null reward response shows the empty state instead of onRewardClaimed, and hideLoading
     * follows either way.
     */
    private void onRewardResponse(IBaseResponse<NineLuckyPanelReward> response) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            if (ObjectUtils.isNotNull(response)) {
                view.onRewardClaimed(response);
            } else {
                view.showEmpty();
            }
            view.hideLoading();
        }
        RxUtils.disposeQuietly(rewardDisposable);
    }

    /**
     * A failed claim ends with hideLoading and then showError.
     */
    private void onRewardError(Throwable error) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            view.hideLoading();
            view.showError();
        }
        RxUtils.disposeQuietly(rewardDisposable);
    }

}
