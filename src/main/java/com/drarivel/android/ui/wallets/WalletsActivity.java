/*
 * Hosts two wallet pages, gems at pager index 0 and diamonds at index 1, switched by two header
 * tabs, and shows the user's diamond and silver coin balances from AppPrefs. onNetworkChanged
 * performs each switch: it ignores a request for the tab already shown, otherwise it animates the
 * scale, alpha and sideways offset of both tabs and moves the pager. Balance-changing EventBus
 * messages trigger a user-info reload, whose result is stored back to AppPrefs and shown. The
 * single disposable is released after each response and on destroy.
 */
package com.drarivel.android.ui.wallets;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.fragment.app.Fragment;

import com.drarivel.android.R;
import com.drarivel.android.SocialApplication;
import com.drarivel.android.base.BaseActivity;
import com.drarivel.android.base.FragmentListAdapter;
import com.drarivel.android.base.common.util.ObjectUtils;
import com.drarivel.android.databinding.ActivityWalletBinding;
import com.drarivel.android.network.ApiClient;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.prefs.AppPrefs;
import com.drarivel.android.ui.adsgetcoin.ADGetCoinActivity;
import com.drarivel.android.ui.me.bean.UserProfile;
import com.drarivel.android.util.DeviceUtils;
import com.drarivel.android.util.RxUtils;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.Subscribe;

/**
 * WalletsActivity - 钱包页面（宝石钱包 / 钻石钱包 双Tab切换）
 */
public class WalletsActivity extends BaseActivity<ActivityWalletBinding> {

    /**
     * Set by initData from the "intent_type" extra; true asks initView to open the diamonds page.
     */
    private boolean openExchangeTab;
    /**
     * Starts true, matching the gems page the pager shows first.
     */
    private boolean isGemsTabSelected = true;
    private Disposable disposable;
    /**
     * Horizontal tab shift in dp; it is negative in right-to-left layouts so the shift mirrors.
     */
    private int arrowOffset = 0;

    public static void start(Context context) {
        Intent intent = new Intent(context, WalletsActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startWithTab(Context context, boolean openExchangeTab) {
        Intent intent = new Intent(context, WalletsActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Uses the same extra key that initData reads into openExchangeTab.
        intent.putExtra("intent_type", openExchangeTab);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet;
    }

    @Override
    protected void initView() {
        initStatusBar();

        if (DeviceUtils.isRtlSupported()) {
            arrowOffset = -65;
        } else {
            arrowOffset = +65;
        }
        List<Fragment> fragments = new ArrayList<>();
        GemsWalletFragment gemsWalletFragment = new GemsWalletFragment();
        DiamondsWalletFragment diamondsWalletFragment = new DiamondsWalletFragment();
        fragments.add(gemsWalletFragment);
        fragments.add(diamondsWalletFragment);
        FragmentListAdapter adapter = new FragmentListAdapter(getSupportFragmentManager(), fragments);
        binding.viewPager.setAdapter(adapter);
        // Keeps both wallet fragments alive while the other page is shown.
        binding.viewPager.setOffscreenPageLimit(fragments.size());
        binding.ivBack.setOnClickListener(this::onBackClick);
        binding.tabLeft.setOnClickListener(this::onLeftTabClick);
        binding.tabRight.setOnClickListener(this::onRightTabClick);
        // 显示金钱数量
        binding.tvDiamond.setText(String.valueOf(AppPrefs.getInstance().getUserInfo().getDiamond()));
        binding.tvSilverCoin.setText(String.valueOf(AppPrefs.getInstance().getUserInfo().getSilverCoin()));
        binding.btnEarn.setOnClickListener(this::onEarnClick);

        // isGemsTabSelected is already true here, so this call returns at once; the next line sets
        // the right tab's starting offset instead.
        onNetworkChanged(true);
        binding.tabRight.setTranslationX(DeviceUtils.dpToPx(+arrowOffset));

        // Switches to diamonds with the same animation a tap on the right tab uses.
        if (openExchangeTab) {
            onNetworkChanged(false);
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onLeftTabClick(View view) {
        onNetworkChanged(true);
    }

    private void onRightTabClick(View view) {
        onNetworkChanged(false);
    }

    private void onEarnClick(View view) {
        /** ------------- 友盟 ------------- **/
        MobclickAgent.onEvent(SocialApplication.getAppContext(), "wallet_gems_earn_gems");  //友盟
        ADGetCoinActivity.start(this);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            openExchangeTab = intent.getBooleanExtra("intent_type", false);
        }
    }


     @Subscribe
    @Override
    public void onMessageEvent(String message) {
        // These three messages mean the balance may have changed, so the profile is fetched again;
        // other messages are ignored.
        switch (message) {
            case "EVENT_ME_UPDATE_USER_INFO":
            case "EVENT_EXCHANGE_SUCCESS":
            case "EVENT_PAYPAL_SUCCESS": //支付paypal成功
                // 更新 UserInfo 余额
                disposable = ApiClient.getInstance()
                        .userInfo(
                                UUID.randomUUID().toString(),
                                System.currentTimeMillis()
                        )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onUserInfoLoaded, this::onUserInfoFailed);
                break;
        }
    }

    // 成功
    private void onUserInfoLoaded(IBaseResponse response) throws Exception {
        if (ObjectUtils.isNotNull(response)) {
            // Only status 200 updates the stored profile and the shown diamond and silver coin
            // counts; any other status leaves both unchanged.
            if (response.getStatus() == 200) {
                AppPrefs.getInstance().setUserInfo((UserProfile) response.getData());
                // 显示金钱数量
                binding.tvDiamond.setText(String.valueOf(((UserProfile) response.getData()).getDiamond()));
                binding.tvSilverCoin.setText(String.valueOf(((UserProfile) response.getData()).getSilverCoin()));
            }
        }
        RxUtils.disposeQuietly(disposable);
    }

    // 请求失败
    private void onUserInfoFailed(Throwable throwable) throws Exception {
        // Drops errors, so the previous balances stay shown.
        RxUtils.disposeQuietly(disposable);
    }

    private void onNetworkChanged(boolean bGemsPackage) {
        // A repeated tap on the active tab does nothing, which also keeps its animations from
        // restarting.
        if (isGemsTabSelected == bGemsPackage) {
            return;
        }
        isGemsTabSelected = bGemsPackage;
        // 字体、箭头大小，透明渐变动画
        ValueAnimator scaleAnimator = ValueAnimator.ofFloat(0.8f, 1.0f);
        ValueAnimator scaleAnimator2 = ValueAnimator.ofFloat(1f, 0.8f);
        // The chosen tab grows from 0.8 to full size and opacity while the other shrinks from 1 to
        // 0.8, both linearly over 250 ms.
        scaleAnimator.addUpdateListener(animation -> updateTabScale(bGemsPackage, animation));
        scaleAnimator2.addUpdateListener(animation -> updateOtherTabScale(bGemsPackage, animation));
        scaleAnimator.setDuration(250);
        scaleAnimator2.setDuration(250);
        scaleAnimator.setInterpolator(new LinearInterpolator());
        scaleAnimator2.setInterpolator(new LinearInterpolator());
        scaleAnimator.start();
        scaleAnimator2.start();

        // 偏移动画
        if (bGemsPackage) {
            // With gems selected, the left tab sits at 0 and the right tab is pushed out by
            // arrowOffset; otherwise the left tab moves out the other way. With arrowOffset 65 in
            // a left-to-right layout, choosing diamonds moves the left tab to -65 dp and the right
            // tab to 0.
            binding.tabLeft.animate().translationX(DeviceUtils.dpToPx(0)).setDuration(250).setInterpolator(new LinearInterpolator());
            binding.tabRight.animate().translationX(DeviceUtils.dpToPx(+arrowOffset)).setDuration(250).setInterpolator(new LinearInterpolator());
        } else {
            binding.tabLeft.animate().translationX(-DeviceUtils.dpToPx(arrowOffset)).setDuration(250).setInterpolator(new LinearInterpolator());
            binding.tabRight.animate().translationX(DeviceUtils.dpToPx(0)).setDuration(250).setInterpolator(new LinearInterpolator());
        }

        binding.viewPager.setCurrentItem(bGemsPackage ? 0 : 1);//0 gem
    }

    /**
     * Applies the growing value to the tab being selected; updateOtherTabScale applies the
     * shrinking value to the other tab.
     */
    private void updateTabScale(boolean bGemsPackage, ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        if (bGemsPackage) {
            binding.tabLeft.setScaleX(value);
            binding.tabLeft.setScaleY(value);
            binding.tabLeft.setAlpha(value);
        } else {
            binding.tabRight.setScaleX(value);
            binding.tabRight.setScaleY(value);
            binding.tabRight.setAlpha(value);
        }
    }

    private void updateOtherTabScale(boolean bGemsPackage, ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        if (bGemsPackage) {
            binding.tabRight.setScaleX(value);
            binding.tabRight.setScaleY(value);
            binding.tabRight.setAlpha(value);
        } else {
            binding.tabLeft.setScaleX(value);
            binding.tabLeft.setScaleY(value);
            binding.tabLeft.setAlpha(value);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes any profile request still in flight, so its callback no longer runs after the
        // activity is gone.
        RxUtils.disposeQuietly(disposable);
    }
}
