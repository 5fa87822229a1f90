/*
 * Screen where a user earns coins. It shows the coin balance and a paged bill history, offers a
 * rewarded video and an offer wall, and links to subscription or payment depending on membership.
 * Loading the first page also fetches the ad status, which either enables the video or starts a
 * countdown to the next chance. A valid close of the rewarded video asks the server for the reward
 * and shows it in a dialog; confirming the dialog refreshes the status and the bills. Leaving
 * through finish may show an interstitial, within a daily limit and a random rate. Each network
 * result comes back on the main thread and disposes its own subscription.
 */
package com.drarivel.android.ui.adsgetcoin;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.view.View;

import com.drarivel.android.R;
import com.drarivel.android.ads.AdUnitIds;
import com.drarivel.android.ads.RandomUtil;
import com.drarivel.android.ads.SplashAds;
import com.drarivel.android.base.BaseActivity2;
import com.drarivel.android.base.common.util.NetworkUtils;
import com.drarivel.android.base.recyclerview.view.EmptyView;
import com.drarivel.android.base.recyclerview.view.ErrorView;
import com.drarivel.android.base.recyclerview.view.MultiStateView;
import com.drarivel.android.databinding.ActivityGetCoinBinding;
import com.drarivel.android.network.ApiClient;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.prefs.AppPrefs;
import com.drarivel.android.ui.adsgetcoin.adapter.BillAdapter;
import com.drarivel.android.ui.adsgetcoin.bean.AdConfig;
import com.drarivel.android.ui.adsgetcoin.bean.AdPlayInfo;
import com.drarivel.android.ui.adsgetcoin.bean.Bill;
import com.drarivel.android.ui.adsgetcoin.contract.BillContract;
import com.drarivel.android.ui.adsgetcoin.presenter.BillPresenterImpl;
import com.drarivel.android.ui.pay.PayActivity;
import com.drarivel.android.ui.subscription.SubscriptionActivity;
import com.drarivel.android.util.DialogUtils;
import com.drarivel.android.util.Logger;
import com.drarivel.android.util.RxUtils;
import com.drarivel.android.util.fyber.FyberLauncher;
import com.drarivel.android.widget.CustomLinearLayoutManager;
import com.drarivel.android.widget.CustomLoadMoreView;
import com.drarivel.android.widget.LoadingDialog;
import com.drarivel.android.widget.SuccessToast;
import com.cloud.im.utils.LogUtils;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.UUID;

public class ADGetCoinActivity extends BaseActivity2<ActivityGetCoinBinding, BillContract.BillPresenter>
        implements BillContract.BillView {

    /**
     * Only one countdown runs at a time: startCountdown cancels the previous timer before
     * replacing it, and onDestroy cancels the last one.
     */
    CountDownTimer countDownTimer;
    /**
     * Bill page last requested, starting at 1; loadData resets it on a refresh and increments it
     * for each load-more.
     */
    private int page = 1;
    Disposable statusDisposable;
    Disposable adRewardDisposable;
    LoadingDialog loadingDialog;
    /**
     * Latest ad status from the server; it stays null until the first status response arrives, and
     * until then a tap on the video row shows the no-ads dialog.
     */
    AdPlayInfo freeGemsStatus;
    BillAdapter adapter;
    /**
     * Uptime in milliseconds of the last reward request, used to ignore close events that come
     * within 30 seconds of it.
     */
    private long lastAdShownTime = 0;


    public static void start(Context context) {
        Intent intent = new Intent(context, ADGetCoinActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected BillContract.BillPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.get_coin_activity;
    }

    @Override
    protected boolean useToolbar() {
        return true;
    }

    @Override
    protected void initView() {
        initStatusBar();
        FyberLauncher.launchOffers(this, "YOUR_FYBER_APP_ID",
                "YOUR_FYBER_SECURITY_TOKEN");
        initAds();

        // Preloaded here so the interstitial may already be ready when finish calls
        // showInterstitial.
        preloadInterstitial();
        // Puts the video row into its loading or ready look before the first ad callback arrives.
        updateVideoState(true);
        binding.rlFyberItem.setOnClickListener(this ::onClick);
        binding.rlVideoItem.setOnClickListener(this ::onClick);
        binding.imgBack.setOnClickListener(this ::onClick);
        binding.rlGoBtn.setOnClickListener(this ::onClick);
        // Builds the list and triggers the first refresh, which also fetches the balance and ad
        // status.
        initRecyclerView();
        initEmptyAndErrorViews();
    }


    private void initRecyclerView() {
        adapter = new BillAdapter();
        adapter.setEnableLoadMore(true);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        binding.recyclerView.setLayoutManager(new CustomLinearLayoutManager(getApplicationContext()));
        binding.recyclerView.setAdapter(adapter);
        // Load-more is driven by scrolling the list; each trigger requests the next page of 20.
        adapter.setOnLoadMoreListener(this ::onLoadMore, binding.recyclerView);
        binding.refreshLayout.setOnRefreshListener(this ::onRefresh);
        loadData(true);
    }

    private void onLoadMore() {
        loadData(false);
    }

    private void onRefresh() {
        loadData(true);
    }

    /**
     * A refresh, or an empty list, restarts at page 1 and also refreshes balance and ad status;
     * otherwise the page advances, so a load-more after page 1 requests page 2.
     */
    private void loadData(boolean refresh) {
        if (refresh || adapter.getData().size() == 0) {
            page = 1;
            fetchStatus();
        } else page++;
        presenter.loadBills(page, 20, refresh);
    }

    @Override
    protected void onPreInit() {
        super.onPreInit();


    }

    @Override
    public void onResume() {
        super.onResume();
        // Members (membership 1) get no video row and a get-more-gems label, others get the video
        // row and a VIP label; this runs on every resume, so a membership change made on another
        // screen shows up on return.
        if (AppPrefs.getInstance().getUserInfo().getMembership() == 1) {
            binding.rlVideoItem.setVisibility(View.GONE);
            binding.tvGoText.setText(getString(R.string.get_more_gems));
        } else {
            binding.rlVideoItem.setVisibility(View.VISIBLE);
            binding.tvGoText.setText(getString(R.string.redeem_gaga_vip));
        }

    }

    private void fetchStatus() {
        // The cached balance from preferences is shown at once, before the server status answers.
        binding.tvCoins.setText(String.valueOf(AppPrefs.getInstance().getUserInfo().getCoin()));
        // Each status request carries a fresh random UUID and the current time in milliseconds.
        statusDisposable = ApiClient.getApi().getStatus(UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onStatusLoaded(response),
                        error -> onStatusError(error));
    }

    private void onStatusLoaded(IBaseResponse response) throws Exception {
        // enableAd 1 means the video can be watched now; any other value shows a countdown built
        // from updateTime.
        freeGemsStatus = (AdPlayInfo) response.getData();
        if (((AdPlayInfo) response.getData()).getEnableAd() == 1) {
            binding.tvCountdown.setVisibility(View.GONE);
        } else {
            binding.tvCountdown.setVisibility(View.VISIBLE);
            startCountdown(((AdPlayInfo) response.getData()).getUpdateTime());
        }
        // Disposes after handling so the subscription is released; the error path below does the
        // same.
        RxUtils.disposeQuietly(statusDisposable);

    }

    private void onStatusError(Throwable error) throws Exception {
        error.printStackTrace();
        RxUtils.disposeQuietly(statusDisposable);

    }


    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.rl_video_item:
                // The rewarded ad is offered only when the last status allowed it; a null status
                // or any other enableAd value shows the no-ads dialog instead.
                if (freeGemsStatus != null && freeGemsStatus.getEnableAd() == 1) {
                    showRewardedAd();
                    MobclickAgent.onEvent(context, "free_gem_video");
                } else {
                    DialogUtils.showDialog(false, getString(R.string.show_ads_no), R.drawable.icon_new_fault);
                }


                break;
            case R.id.rl_fyber_item:
                FyberLauncher.startOffers(this);
                MobclickAgent.onEvent(context, "free_gem_fyber");

                break;
            case R.id.rl_go_btn:
                MobclickAgent.onEvent(context, "free_gem_redeem");
                // Non-members go to the subscription screen with type "10", while members go to
                // the pay screen.
                if (AppPrefs.getInstance().getUserInfo().getMembership() != 1) {
                    SubscriptionActivity.startWithType(this, "10");
                } else {
                    PayActivity.start(getApplicationContext());
                }
                break;
        }
    }

    private void initEmptyAndErrorViews() {
        // Slot 2 of the multi-state view holds the empty view and slot 1 the error view; if the
        // empty view is missing, neither retry listener is set.
        EmptyView emptyView = (EmptyView) binding.multiStateView.getView(2);
        if (emptyView == null) return;
        emptyView.setEmptyType(0);
        emptyView.setOnEmptyListener(this ::onEmptyRetry);
        ErrorView errorView = (ErrorView) binding.multiStateView.getView(1);
        errorView.setOnRetryListener(this ::onErrorRetry);
    }

    private void onEmptyRetry() {
        // Retry reloads only when a network connection is present; otherwise the tap does nothing.
        if (NetworkUtils.isConnected(getApplicationContext()))
            loadData(true);
    }

    private void onErrorRetry() {
        if (NetworkUtils.isConnected(getApplicationContext()))
            loadData(true);
    }


    private void initAds() {
        // Loading, the callback, showRewardedAd and updateVideoState all use the same ad unit
        // alias, so they refer to one rewarded slot.
        SplashAds.getManager(this).loadRewarded(AdUnitIds.primaryAdUnitIdAlias);
        SplashAds.getManager(this).setCallback(AdUnitIds.primaryAdUnitIdAlias, new SplashAds.AdCallback() {
            @Override
            public void onLoaded(boolean state) {
                Logger.info("GETADS onLoadingStatedChanged", state);
                updateVideoState(state);
            }

            @Override
            public void onClosed(boolean valid) {
                Logger.info("GETADS onClosedAndCompleted", valid);
                long now = SystemClock.uptimeMillis();
                // A reward is requested only for a valid close that comes more than 30000 ms of
                // uptime after the last request; closes at 100000 and 115000 ms give one request,
                // since 15000 is not above 30000.
                if (valid && now - lastAdShownTime > 30000) {
                    // Recorded before the request is sent, so a quick second close is ignored even
                    // while the first request is still pending.
                    lastAdShownTime = now;
                    loadingDialog = LoadingDialog.newInstance(getSupportFragmentManager());
                    loadingDialog.show();
                    adRewardDisposable = ApiClient.getApi().getAdReward(UUID.randomUUID().toString(),
                            System.currentTimeMillis())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(response -> onRewardLoaded(response),
                                    error -> onRewardError(error));
                }
            }

            private void onRewardLoaded(IBaseResponse response) throws Exception {
                loadingDialog.dismissAllowingStateLoss();
                // The balance update is broadcast before the dialog opens, while this screen
                // refreshes its own status and bills only once the dialog is confirmed.
                EventBus.getDefault().post("EVENT_ME_UPDATE_USER_INFO");
                // The dialog shows the award amount taken from the AdConfig payload of the
                // response.
                AdRewardDialog dialog = AdRewardDialog.newInstance(getSupportFragmentManager(), false
                        , getString(R.string.register_first_text_continue), ((AdConfig) response.getData()).getAward());
                dialog.show();
                dialog.setClickListener(view -> onRewardConfirm(dialog, view));
                RxUtils.disposeQuietly(adRewardDisposable);

            }

            // Confirming refreshes the ad status, which may start a new countdown, and reloads
            // bills from page 1 before closing the dialog.
            private void onRewardConfirm(AdRewardDialog dialog, View view) {
                fetchStatus();
                reload();
                dialog.dismiss();
            }

            private void onRewardError(Throwable error) throws Exception {
                // On failure the loading dialog is still dismissed, and no reward dialog appears.
                loadingDialog.dismissAllowingStateLoss();
                error.printStackTrace();
                RxUtils.disposeQuietly(adRewardDisposable);

            }
        });
    }


    public void showRewardedAd() {
        SplashAds.getManager(context).showRewarded(AdUnitIds.primaryAdUnitIdAlias);
    }


    /**
     * Shows the ready view when the manager reports the rewarded ad ready, else the loading view;
     * the argument is not read, so the result depends only on the manager.
     */
    private void updateVideoState(boolean show) {
        Logger.debug("GET_COIN_ADS", "changeWatchVideoState :");
        // Returns early when the binding holds no loading view.
        if (binding.videoLoadingView == null) {
            return;
        }
        if (SplashAds.getManager(context).isRewardedReady(AdUnitIds.primaryAdUnitIdAlias)) {
            binding.videoLoadingView.setVisibility(View.GONE);
            binding.videoReadyView.setVisibility(View.VISIBLE);
        } else {
            binding.videoLoadingView.setVisibility(View.VISIBLE);
            // The ready view is made INVISIBLE rather than GONE, so it keeps its space while the
            // loading view shows.
            binding.videoReadyView.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Any running timer is cancelled first, so two timers never write the countdown text at once.
     */
    private void startCountdown(long countdownSeconds) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        System.currentTimeMillis();
        // Ticks every 1000 ms over the given duration, which CountDownTimer reads as milliseconds.
        countDownTimer = new CountDownTimer(countdownSeconds, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Splits the remaining time by taking off each whole unit in turn: 125000 ms gives
                // 0 days, 0 hours, 2 minutes and 5 seconds, shown as "02" and "05".
                long day = (millisUntilFinished / (1000 * 60 * 60 * 24));
                millisUntilFinished = millisUntilFinished - (day * (1000 * 60 * 60 * 24));

                long hour = (millisUntilFinished / (1000 * 60 * 60));
                millisUntilFinished = millisUntilFinished - (hour * (1000 * 60 * 60));

                long minute = (millisUntilFinished / (1000 * 60));
                millisUntilFinished = millisUntilFinished - (minute * (1000 * 60));

                long second = (millisUntilFinished / 1000);

                String minuteStr;
                String secondStr;
                // Single digits get a leading zero so each field always shows two digits.
                if (minute < 10) {
                    minuteStr = "0" + minute;
                } else {
                    minuteStr = minute + "";
                }
                if (second < 10) {
                    secondStr = "0" + second;
                } else {
                    secondStr = second + "";
                }
                binding.tvCountdown.setText(String.format(getString(R.string.cd_time_s_s), minuteStr, secondStr));
            }

            @Override
            public void onFinish() {
                SuccessToast.getInstance(context).show("倒计时完成", 2000);
                // The last tick can fire before the count reaches zero, so the text is set to
                // 00:00 here; the status is then fetched again, which either enables the video or
                // starts a new countdown.
                binding.tvCountdown.setText(String.format(getString(R.string.cd_time_s_s), "00", "00"));
                fetchStatus();
            }
        };
        countDownTimer.start();
    }

    private void reload() {
        loadData(true);
    }

    @Override
    public void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    protected BillContract.BillPresenter newPresenter() {
        return new BillPresenterImpl();
    }

    @Override
    public void hideLoading() {
        binding.refreshLayout.setRefreshing(false);
        if (adapter != null) adapter.loadMoreComplete();
        // Item count 0 shows the empty state, otherwise the content state.
        if (adapter.getItemCount() > 0)
            binding.multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        else binding.multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
    }

    @Override
    public void showError() {
        // On failure, rows already loaded stay visible; the error state appears only when the list
        // is empty.
        if (adapter.getItemCount() > 0)
            binding.multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        else binding.multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    @Override
    public void showEmpty() {
        if (adapter.getItemCount() > 0)
            binding.multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        else binding.multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
    }

    @Override
    public void onBillsLoaded(IBaseResponse<ArrayList<Bill>> response) {
        // A refresh replaces all rows and scrolls back to the top.
        adapter.setNewData(response.getData());
        binding.recyclerView.scrollToPosition(0);
    }

    @Override
    public void onMoreBillsLoaded(IBaseResponse<ArrayList<Bill>> response) {

        ArrayList<Bill> bills = response.getData();
        // A null or empty page ends load-more, so the list stops asking for further pages.
        if (bills != null && bills.size() > 0)
            adapter.addData((Collection) bills);
        else adapter.loadMoreEnd();
    }

    @Override
    public void finish() {
        // Every exit through finish, the back button included, first tries the interstitial.
        showInterstitial();
        super.finish();
    }

    private void preloadInterstitial() {
        // An interstitial is preloaded only for users whose membership is not 1.
        if (AppPrefs.getInstance().getUserInfo().getMembership() != 1) {
            SplashAds.getManager(this)
                    .loadInterstitial("PLACEMENT_INTER_FREE_GEMS");
        }
    }

    private void showInterstitial() {
        // The ad shows when today's count is at most the limit and the draw is below the rate:
        // with a rate of 30, a draw of 45 shows nothing, and a draw of 12 shows it if the
        // placement is ready.
        int random = RandomUtil.randomInRange(0, 100);
        long adInterRate = AppPrefs.getInstance().getAdInterRate();
        long adInterToday = AppPrefs.getInstance().getAdInterToday();
        long adInterLimit = AppPrefs.getInstance().getAdInterLimit();
        boolean isShowAd = adInterToday <= adInterLimit && random < adInterRate;
        LogUtils.debug("ad free gems", "adInterRate = " + adInterRate);
        LogUtils.debug("ad free gems", "adInterToday = " + adInterToday);
        LogUtils.debug("ad free gems", "adInterLimit = " + adInterLimit);
        LogUtils.debug("ad free gems", "random = " + random);
        LogUtils.debug("ad free gems", "isShowAd = " + isShowAd);
        if (isShowAd && SplashAds.getManager(this).isInterstitialReady("PLACEMENT_INTER_FREE_GEMS")) {
            SplashAds.getManager(this)
                    .setCallback("PLACEMENT_INTER_FREE_GEMS", new SplashAds.AdCallback() {
                        @Override
                        public void onLoaded(boolean state) {

                        }

                        @Override
                        public void onClosed(boolean valid) {

                        }
                    });
            SplashAds.getManager(this).showInterstitial("PLACEMENT_INTER_FREE_GEMS");
            // The counter rises only when the ad is actually shown, so draws that skip it do not
            // use up the daily limit.
            AppPrefs.getInstance().increaseAdInterToday();
        }
    }

    @Override
    public Context getContext() {
        // The activity itself serves as the context that the view contract asks for.
        return this;
    }
}
