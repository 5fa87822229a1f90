/*
 * Fetches charm and hero leaderboards, each daily or weekly, and pushes each page to the attached
 * view. Every loader follows the same path: dispose the previous request, stop with an error if
 * offline, send the request on an IO thread, show loading on subscribe, then handle the result or
 * error on the main thread. All four loaders share one disposable field, so starting any load
 * cancels whichever load was running before. A refresh replaces the shown list, otherwise the page
 * is appended.
 */
package com.drarivel.android.ui.rank.presenter;

import com.drarivel.android.base.BasePresenter;
import com.drarivel.android.base.common.util.NetworkUtils;
import com.drarivel.android.base.common.util.ObjectUtils;
import com.drarivel.android.network.ApiClient;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.ui.rank.bean.RankResponse;
import com.drarivel.android.ui.rank.contract.RankContract;
import com.drarivel.android.util.RxUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.UUID;

public class RankPresenter extends BasePresenter<RankContract.View2> implements RankContract.Presenter {

    /**
     * Subscription of the latest request of any kind; each loader replaces it, and each result or
     * error handler disposes it once it has run.
     */
    private Disposable disposable;

    @Override
    public void loadCharmersDaily(int page, int pageSize, final boolean refresh) {
        // Cancels an in-flight request so a stale page, for example a daily page arriving after a
        // switch to weekly, cannot reach the view.
        if (ObjectUtils.isNotNull(disposable)) {
            RxUtils.disposeQuietly(disposable);
        }
        // The offline check runs only when a view is attached; with no view the request is still
        // sent. hideLoading comes first because a cancelled earlier load may have shown the
        // spinner without hiding it.
        if (ObjectUtils.isNotNull(view) && !NetworkUtils.isNetworkAvailable(getContext())) {
            view.hideLoading();
            view.showError();
            return;
        }
        // A fresh random UUID and the current time in milliseconds go with each call. subscribeOn
        // moves the network work to the IO pool, and observeOn makes both handlers below run on
        // the main thread, where view methods may be called.
        disposable = ApiClient.getApiService().getCharmersDaily(page, pageSize, UUID.randomUUID().toString(), System.currentTimeMillis()).subscribeOn(Schedulers.io())
                .doOnSubscribe((Consumer<Disposable>) subscription -> onCharmersDailyStart(subscription))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<IBaseResponse<RankResponse>>() {
                    @Override
                    public void accept(IBaseResponse<RankResponse> result) throws Exception {
                        // The view may be gone by the time the response lands; then nothing is
                        // shown, but the subscription is still disposed below.
                        if (ObjectUtils.isNotNull(view)) {
                            // Only a null response counts as empty; a non-null response with an
                            // empty rank list still goes to showRankList or appendRankList.
                            if (ObjectUtils.isNotNull(result)) {
                                view.showRankData(result);
                                // refresh is captured from the loader's arguments: true replaces
                                // the list, false appends, so page 2 loaded with false lands after
                                // page 1's items.
                                if (refresh) {
                                    view.showRankList(result.getData().getRankList());
                                } else {
                                    view.appendRankList(result.getData().getRankList());
                                }
                            } else {
                                view.showEmpty();
                            }
                            view.hideLoading();
                        }
                        RxUtils.disposeQuietly(disposable);
                    }
                }, e -> onCharmersDailyError(e));
    }

    /**
     * Runs through doOnSubscribe, before the request goes out; the subscription argument is not
     * used.
     */
    private void onCharmersDailyStart(Disposable subscription) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            view.showLoading();
        }
    }

    /**
     * Same view reset as the offline branch of the loader, then the shared subscription is
     * released.
     */
    private void onCharmersDailyError(Throwable e) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            view.hideLoading();
            view.showError();
        }
        RxUtils.disposeQuietly(disposable);
    }

    @Override
    public void loadCharmersWeekly(int page, int pageSize, final boolean refresh) {
        if (ObjectUtils.isNotNull(disposable)) {
            RxUtils.disposeQuietly(disposable);
        }
        if (ObjectUtils.isNotNull(view) && !NetworkUtils.isNetworkAvailable(getContext())) {
            view.hideLoading();
            view.showError();
            return;
        }
        // Same flow as the daily charm loader, with the result handling moved into
        // onCharmersWeeklyResult.
        disposable = ApiClient.getApiService().getCharmersWeekly(page, pageSize, UUID.randomUUID().toString(), System.currentTimeMillis()).subscribeOn(Schedulers.io())
                .doOnSubscribe((Consumer<Disposable>) subscription -> onCharmersWeeklyStart(subscription))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onCharmersWeeklyResult(refresh, result), e -> onCharmersWeeklyError(e));
    }

    private void onCharmersWeeklyStart(Disposable subscription) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            view.showLoading();
        }
    }

    /**
     * Takes a raw IBaseResponse, so getData() is cast to RankResponse before the rank list is
     * read.
     */
    private void onCharmersWeeklyResult(boolean refresh, IBaseResponse result) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            if (ObjectUtils.isNotNull(result)) {
                view.showRankData(result);
                if (refresh) {
                    view.showRankList(((RankResponse) result.getData()).getRankList());
                } else {
                    view.appendRankList(((RankResponse) result.getData()).getRankList());
                }
            } else {
                view.showEmpty();
            }
            view.hideLoading();
        }

        // Runs whether or not a view is attached.
        RxUtils.disposeQuietly(disposable);
    }

    private void onCharmersWeeklyError(Throwable e) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            view.hideLoading();
            view.showError();
        }
        RxUtils.disposeQuietly(disposable);
    }


    @Override
    public void loadHerosDaily(int page, int pageSize, final boolean refresh) {
        if (ObjectUtils.isNotNull(disposable)) {
            RxUtils.disposeQuietly(disposable);
        }
        if (ObjectUtils.isNotNull(view) && !NetworkUtils.isNetworkAvailable(getContext())) {
            view.hideLoading();
            view.showError();
            return;
        }
        // Hero daily loader: same flow and inline handler as the charm daily one; only the
        // endpoint differs.
        disposable = ApiClient.getApiService().getHerosDaily(page, pageSize, UUID.randomUUID().toString(), System.currentTimeMillis()).subscribeOn(Schedulers.io())
                .doOnSubscribe((Consumer<Disposable>) subscription -> onHerosDailyStart(subscription))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<IBaseResponse<RankResponse>>() {
                    @Override
                    public void accept(IBaseResponse<RankResponse> result) throws Exception {
                        if (ObjectUtils.isNotNull(view)) {
                            if (ObjectUtils.isNotNull(result)) {
                                view.showRankData(result);
                                if (refresh) {
                                    view.showRankList(result.getData().getRankList());
                                } else {
                                    view.appendRankList(result.getData().getRankList());
                                }
                            } else {
                                view.showEmpty();
                            }
                            view.hideLoading();
                        }
                        RxUtils.disposeQuietly(disposable);
                    }
                }, e -> onHerosDailyError(e));
    }

    private void onHerosDailyStart(Disposable subscription) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            view.showLoading();
        }
    }

    private void onHerosDailyError(Throwable e) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            view.hideLoading();
            view.showError();
        }
        RxUtils.disposeQuietly(disposable);
    }

    @Override
    public void loadHerosWeekly(int page, int pageSize, final boolean refresh) {
        if (ObjectUtils.isNotNull(disposable)) {
            RxUtils.disposeQuietly(disposable);
        }
        if (ObjectUtils.isNotNull(view) && !NetworkUtils.isNetworkAvailable(getContext())) {
            view.hideLoading();
            view.showError();
            return;
        }
        // Mirrors the charm weekly loader, using onHerosWeeklyResult and onHerosWeeklyError.
        disposable = ApiClient.getApiService().getHerosWeekly(page, pageSize, UUID.randomUUID().toString(), System.currentTimeMillis()).subscribeOn(Schedulers.io())
                .doOnSubscribe((Consumer<Disposable>) subscription -> onHerosWeeklyStart(subscription))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onHerosWeeklyResult(refresh, result), e -> onHerosWeeklyError(e));
    }

    private void onHerosWeeklyStart(Disposable subscription) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            view.showLoading();
        }
    }

    /**
     * Same handling as onCharmersWeeklyResult: showRankData first, then replace or append, then
     * hideLoading.
     */
    private void onHerosWeeklyResult(boolean refresh, IBaseResponse result) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            if (ObjectUtils.isNotNull(result)) {
                view.showRankData(result);
                if (refresh) {
                    view.showRankList(((RankResponse) result.getData()).getRankList());
                } else {
                    view.appendRankList(((RankResponse) result.getData()).getRankList());
                }
            } else {
                view.showEmpty();
            }
            view.hideLoading();
        }
        RxUtils.disposeQuietly(disposable);
    }

    /**
     * Error path for hero weekly, identical to the other three error handlers.
     */
    private void onHerosWeeklyError(Throwable e) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            view.hideLoading();
            view.showError();
        }
        RxUtils.disposeQuietly(disposable);
    }

}
