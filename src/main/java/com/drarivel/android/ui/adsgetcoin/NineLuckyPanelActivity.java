/*
 * Hosts the nine-cell lucky panel and links it to rewarded ads, the presenter and analytics. A tap
 * on the centre button asks for an ad, and when the ad closes the panel starts spinning. The spin
 * makes the presenter claim a reward, and the returned prize decides where the highlight stops.
 * When the spin ends, the won prize is shown in a SpinRewardDialog. wonItem and waitingForAd carry
 * state between these asynchronous callbacks.
 */
package com.drarivel.android.ui.adsgetcoin;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.drarivel.android.R;
import com.drarivel.android.SocialApplication;
import com.drarivel.android.ads.AdUnitIds;
import com.drarivel.android.ads.SplashAds;
import com.drarivel.android.base.BaseActivity2;
import com.drarivel.android.base.BaseContract;
import com.drarivel.android.databinding.NineLuckyPanelBinding;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.network.bean.NineLuckyPanelInfo;
import com.drarivel.android.network.bean.NineLuckyPanelReward;
import com.drarivel.android.ui.adsgetcoin.contract.LuckyPanelContract;
import com.drarivel.android.ui.adsgetcoin.bean.PanelPrize;
import com.drarivel.android.ui.adsgetcoin.presenter.LuckyPanelPresenterImpl;
import com.drarivel.android.widget.SuccessToast;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class NineLuckyPanelActivity extends BaseActivity2<NineLuckyPanelBinding, LuckyPanelContract.LuckyPanelPresenter>
        implements LuckyPanelContract.LuckyPanelView {
    private PanelPrize wonItem;
    /**
     * True from the moment an ad is requested until onLoaded shows it, so an ad that finishes
     * loading late is shown once and later loads pop nothing.
     */
    private boolean waitingForAd;
    private SplashAds.AdCallback adListener = new SplashAds.AdCallback() {
        @Override
        public void onClosed(boolean showGift) {
            // Starts the spin whatever showGift says, then drops this callback; the next request
            // registers it again.
            onAdReady();
            SplashAds.getManager(getApplicationContext()).unregisterListener(AdUnitIds.secondaryAdUnitIdAlias, adListener);
        }

        @Override
        public void onLoaded(boolean success) {
            if (success) {
                if (SplashAds.getManager(getApplicationContext()).isAdLoaded(AdUnitIds.secondaryAdUnitIdAlias)) {
                    if (waitingForAd) {
                        binding.panelView.setLoadingAd(false);
                        SplashAds.getManager(context).showAd(AdUnitIds.secondaryAdUnitIdAlias);
                        waitingForAd = false;
                    }
                }
            }
        }

        @Override
        public void onLoadFailed() {
            super.onLoadFailed();
            binding.panelView.setLoadingAd(false);
            SuccessToast.showToast(SocialApplication.getAppContext().getString(R.string.ad_load_fail));
            MobclickAgent.onEvent(getApplicationContext(), "spin_ad_load_failed");
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        setFullScreen(true);
    }

    @Override
    protected void initData() {
        super.initData();
        presenter.loadPanelInfo();
    }

    @Override
    protected void initView() {
        binding.panelView.setGameListener(new GameListener() {
            @Override
            public void onAdNeeded() {
                requestSpinAd();
            }

            @Override
            public void onSpinClicked() {
                // startSpin calls this before the animation runs, so the reward request is in
                // flight while the highlight circles; its answer sets the stop cell in
                // onRewardClaimed.
                presenter.claimReward();
            }

            @Override
            public void onSpinFinished() {
                scheduleRewardDialog();
            }
        });
        binding.closeButton.setOnClickListener(this::onCloseClick);
    }

    private void onCloseClick(View v) {
        onBackPressed();
    }

    @Override
    public Context getContext2() {
        return this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters in case the screen closes before an ad reaches onClosed.
        SplashAds.getManager(getApplicationContext()).unregisterListener(AdUnitIds.secondaryAdUnitIdAlias, adListener);
    }

    @Override
    protected BaseContract.BasePresenter createPresenter() {
        return newPresenter();
    }

    protected LuckyPanelContract.LuckyPanelPresenter newPresenter() {
        return new LuckyPanelPresenterImpl();
    }

    /**
     * 开始转动转盘
     */
    private void onAdReady() {
        binding.panelView.startSpin();
    }

    /**
     * 奖励对话框
     */
    private void scheduleRewardDialog() {
        // The panel already waits 300 ms after the highlight stops before calling onSpinFinished,
        // so the dialog appears about 1.1 s after the stop.
        binding.getRoot().postDelayed(this::showRewardDialog, 800);
    }

    private void showRewardDialog() {
        SpinRewardDialog.newInstance(getSupportFragmentManager(), wonItem)
                .withCloseListener();
    }

    @Override
    public void showError() {

    }

    @Override
    public void hideLoading() {
        binding.loadingView.setVisibility(View.GONE);
    }


    /**
     * 信息加载成功
     * @param data 转盘数据
     */
    @Override
    public void onPanelInfoLoaded(IBaseResponse<NineLuckyPanelInfo> data) {
        binding.panelView.setData(data.getData());
    }

    /**
     * 获取奖励
     * @param data 奖励数据
     */
    @Override
    public void onRewardClaimed(IBaseResponse<NineLuckyPanelReward> data) {
        // applyResult returns the cell whose value matches the reward id, or null if none matches;
        // in that case nothing is logged and wonItem stays null.
        wonItem = binding.panelView.applyResult(data.getData());
        if (wonItem == null) {
            return;
        }
        HashMap<String,String>map = new HashMap<>();
        map.put("number", String.valueOf(wonItem.getSize()));
        // Bonus 1 is logged as get_free_gem and any other value as get_free_diamond, with the
        // prize's getSize value sent under "number".
        if (wonItem.getBonus() ==1){
            MobclickAgent.onEvent(getApplicationContext(), "get_free_gem", map);
        }else {
            MobclickAgent.onEvent(getApplicationContext(), "get_free_diamond", map);
        }
    }

    /**
     * 请求广告
     */
    private void requestSpinAd() {
        // Taps during a spin are ignored, so no second ad is requested.
        if (binding.panelView.isSpinning()){
            return;
        }
        SplashAds.getManager(context).registerListener(AdUnitIds.secondaryAdUnitIdAlias, adListener);
        // The spinner shows only while the ad is not yet loaded. showAd is called in both cases,
        // and if the ad was not ready, onLoaded shows it later.
        if (!SplashAds.getManager(this).isAdLoaded(AdUnitIds.secondaryAdUnitIdAlias)) {
            binding.panelView.setLoadingAd(true);
        }else {
            binding.panelView.setLoadingAd(false);
        }
        SplashAds.getManager(context).showAd(AdUnitIds.secondaryAdUnitIdAlias);
        waitingForAd = true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_nine_lucky_panel;
    }

    @Override
    protected boolean useImmersiveBar() {
        return true;
    }


    @Override
    public void showEmpty() {

    }
}
