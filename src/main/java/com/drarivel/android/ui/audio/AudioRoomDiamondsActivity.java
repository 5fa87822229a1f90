/*
 * Shows the user's diamond and coin balances and a three-column grid of exchange offers, and swaps
 * the grid between two offer lists with an animated tab toggle. Offers come from the cached wallet
 * response when one exists, and the presenter refreshes that cache through loadWalletInfo. Tapping
 * an offer opens a confirm dialog whose OK button calls the presenter's exchange with the offer
 * id. The result arrives in onExchangeResult, which posts string events on EventBus.
 * onMessageEvent handles those events by fetching the user profile again and rewriting both
 * balance labels.
 */
package com.drarivel.android.ui.audio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drarivel.android.R;
import com.drarivel.android.SocialApplication;
import com.drarivel.android.base.BaseActivity2;
import com.drarivel.android.base.BaseContract;
import com.drarivel.android.base.common.util.ObjectUtils;
import com.drarivel.android.databinding.AudioRoomDiamondsBinding;
import com.drarivel.android.network.ApiClient;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.network.bean.WalletsData;
import com.drarivel.android.network.bean.WalletsResponse;
import com.drarivel.android.prefs.AppPrefs;
import com.drarivel.android.prefs.CachePrefHelper;
import com.drarivel.android.ui.ConfirmDialog2;
import com.drarivel.android.ui.me.bean.UserProfile;
import com.drarivel.android.ui.pay.PayActivity;
import com.drarivel.android.ui.wallets.adapter.ExchangeAdapter;
import com.drarivel.android.ui.wallets.contract.WalletContract;
import com.drarivel.android.ui.wallets.presenter.WalletPresenter;
import com.drarivel.android.util.DialogUtils;
import com.drarivel.android.util.ResourceUtils;
import com.drarivel.android.util.RxUtils;
import com.drarivel.android.widget.CustomGridLayoutManager;
import com.live.game.event.GameController;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

public class AudioRoomDiamondsActivity extends BaseActivity2 implements BaseQuickAdapter.OnItemClickListener, WalletContract.View2 {
    /**
     * Handle for the latest user-info request; each handled event overwrites it, and both result
     * callbacks dispose it once the request ends.
     */
    private Disposable userInfoDisposable;
    /**
     * Offer from the most recent dialog, kept so onExchangeResult can read its redeem type after
     * the dialog has closed.
     */
    private WalletsData selectedExchange;
    /**
     * True while the first list is on screen; toggleDiamondsGems reads it to pick the target list
     * and then inverts it.
     */
    private boolean isDiamondsTab = true;
    private ExchangeAdapter exchangeAdapter;
    /**
     * Filled from getSilver2gem and shown when toggling away from the first tab.
     */
    private ArrayList<WalletsData> gemItems;
    /**
     * Set when a cached wallet response was shown at start-up, so onWalletInfo only refreshes the
     * cache and leaves the grid as it is.
     */
    private boolean hasCachedInfo;
    /**
     * Filled from getGem2silver; this is the list shown first and the one restored when toggling
     * back.
     */
    private ArrayList<WalletsData> diamondItems;

    @Override
    protected BaseContract.Presenter createPresenter() {
        return newPresenter();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, AudioRoomDiamondsActivity.class);
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context, such as the application context,
            // needs FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Replaces the default window transition with the dialog enter and exit animations.
        overridePendingTransition(R.anim.dialog_in, R.anim.dialog_out);
    }

    protected WalletContract.Presenter newPresenter() {
        return new WalletPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_audio_room_diamonds;
    }

    @Override
    protected void initView() {
        // The adapter must exist before the cached response is shown, because showWalletInfo calls
        // setNewData on it.
        setupWindow();
        initAdapter();
        AudioRoomDiamondsBinding binding = (AudioRoomDiamondsBinding) viewBinding;
        binding.btnSwitch.setOnClickListener((View view) -> onToggleClick(view));
        // A cached response fills the grid at once; the presenter request that follows still runs
        // and refreshes the cache in the background.
        WalletsResponse walletsResponse = CachePrefHelper.getInstance().getCache();
        if (walletsResponse != null) {
            hasCachedInfo = true;
            showWalletInfo(walletsResponse);
        }

        ((WalletContract.Presenter) presenter)
                .loadWalletInfo();
        ((AudioRoomDiamondsBinding) viewBinding).tvDiamonds
                .setText(String.valueOf(AppPrefs.getInstance().getUserInfo().getDiamond()));
        ((AudioRoomDiamondsBinding) viewBinding).tvCoins
                .setText(String.valueOf(AppPrefs.getInstance().getUserInfo().getSilverCoin()));
        ((AudioRoomDiamondsBinding) viewBinding).btnRecharge.setOnClickListener((View view) -> onPayClick(view));
        ((AudioRoomDiamondsBinding) viewBinding).btnBack.setOnClickListener((View view) -> onBackClick(view));
        ((AudioRoomDiamondsBinding) viewBinding).btnClose.setOnClickListener((View view) -> onCloseClick(view));
    }

    private void onToggleClick(View view) {
        toggleDiamondsGems();
    }

    private void onPayClick(View view) {
        PayActivity.start(this);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onCloseClick(View view) {
        finish();
    }

    private void initAdapter() {
        // A grid of 3 columns built on the application context, with this activity as the item
        // click handler.
        exchangeAdapter = new ExchangeAdapter();
        ((AudioRoomDiamondsBinding) viewBinding).recyclerView
                .setLayoutManager(new CustomGridLayoutManager(SocialApplication.getAppContext(), 3));
        exchangeAdapter.bindToRecyclerView(((AudioRoomDiamondsBinding) viewBinding).recyclerView);
        exchangeAdapter.setOnItemClickListener(this);
    }

    /**
     * Records analytics events, moves the two tab views, and swaps the adapter data to the other
     * list.
     */
    private void toggleDiamondsGems() {
        MobclickAgent.onEvent(SocialApplication.getAppContext(), "wallet_exchange_button");
        int height = ((AudioRoomDiamondsBinding) viewBinding).tabContainer.getHeight();
        // Each tab moves half the container height toward the other; with a container 120 px tall,
        // topTab slides down 60 px and bottomTab slides up 60 px over 250 ms, and toggling back
        // returns both to 0.
        float offset = 0.5F * (float) height;
        if (isDiamondsTab) {
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "wallet_gems_tab_show");
            ((AudioRoomDiamondsBinding) viewBinding).topTab
                    .animate()
                    .translationY(offset)
                    .setDuration(250L)
                    .setInterpolator(new LinearInterpolator());
            ((AudioRoomDiamondsBinding) viewBinding).bottomTab
                    .animate()
                    .translationY(-offset)
                    .setDuration(250L)
                    .setInterpolator(new LinearInterpolator());
            // An empty or missing list leaves the current grid contents in place while the tabs
            // still move, so the tab shown can differ from the offers shown.
            if (gemItems != null && gemItems.size() > 0) {
                exchangeAdapter.setNewData(gemItems);
            }
        } else {
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "wallet_diamonds_tab_show");
            ((AudioRoomDiamondsBinding) viewBinding).topTab.animate().translationY(0.0F).setDuration(250L).setInterpolator(new LinearInterpolator());
            ((AudioRoomDiamondsBinding) viewBinding).bottomTab.animate().translationY(0.0F).setDuration(250L).setInterpolator(new LinearInterpolator());
            if (diamondItems != null && diamondItems.size() > 0) {
                exchangeAdapter.setNewData(diamondItems);
            }
        }

        // The flag flips only after the branch, so each branch tests the state before the toggle.
        isDiamondsTab = !isDiamondsTab;
    }

    /**
     * Stores both offer lists and shows the first one, because the screen opens on the first tab
     * whatever isDiamondsTab says afterwards.
     */
    private void showWalletInfo(WalletsResponse walletsResponse) {
        diamondItems = walletsResponse.getGem2silver();
        gemItems = walletsResponse.getSilver2gem();
        if (diamondItems != null && diamondItems.size() > 0) {
            exchangeAdapter.setNewData(diamondItems);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // An empty list is ignored; otherwise the tapped position indexes straight into the
        // adapter data.
        List<WalletsData> entities = exchangeAdapter.getData();
        if (entities.size() > 0) {
            showExchangeDialog(entities.get(position));
        }
    }

    @Override
    public void onWalletInfo(IBaseResponse<WalletsResponse> response) {
        // A response without data is dropped, leaving both the cache and the grid unchanged.
        WalletsResponse walletsResponse = response.getData();
        if (walletsResponse != null) {
            CachePrefHelper.getInstance().saveCache(walletsResponse);
            if (!hasCachedInfo) {
                showWalletInfo(response.getData());
            }
        }

    }

    @Override
    public void onExchangeResult(IBaseResponse<String> response) {
        // Code 200 posts the two refresh events, shows the completed dialog and asks
        // GameController for a score update. Code 1011 shows its own error message. Any other code
        // shows error dialog 1002.
        if (response.getCode() == 200) {
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "game_dice_diamonds_recharge_fail");
            EventBus.getDefault().post("EVENT_EXCHANGE_SUCCESS");
            EventBus.getDefault().post("EVENT_ME_UPDATE_USER_INFO");
            DialogUtils.showDialog(false, ResourceUtils.getResources2().getString(R.string.exchange_completed), R.drawable.icon_new_correct);
            GameController.getInstance().requestScoreUpdate();
        } else if (response.getCode() == 1011) {
            DialogUtils.showDialog(false, ResourceUtils.getResources2().getString(R.string.toast_error_1011), R.drawable.icon_new_fault);
        } else {
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "game_dice_diamonds_recharge_succ");
            DialogUtils.showErrorDialog(1002);
            // Only after a failed exchange of redeem type 1 does the pay screen open.
            if (selectedExchange != null && selectedExchange.getReedemType() == 1) {
                PayActivity.start(SocialApplication.getAppContext());
            }
        }

    }

    @Override
    @Subscribe
    public void onMessageEvent(String event) {
        // All three events take the same path and start a new profile request; any other string is
        // ignored.
        switch (event) {
            case "EVENT_EXCHANGE_SUCCESS":
            case "EVENT_ME_UPDATE_USER_INFO":
            case "EVENT_PAYPAL_SUCCESS":
                // Each call passes a fresh random UUID and the current time; the request runs on
                // the io scheduler and delivers its result on the main thread.
                userInfoDisposable = ApiClient.getApi().userInfo(UUID.randomUUID().toString(), System.currentTimeMillis()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((t) -> {
                    onUserInfoLoaded(t);
                }, (t) -> {
                    onUserInfoError(t);
                });
            default:
        }
    }

    private void onUserInfoLoaded(IBaseResponse t) throws Exception {
        // The stored profile and both labels change only for a non-null response with code 200;
        // any other response only releases the subscription.
        if (ObjectUtils.isNotNull(t) && t.getCode() == 200) {
            AppPrefs.getInstance().setUserInfo((UserProfile) t.getData());
            ((AudioRoomDiamondsBinding) viewBinding).tvDiamonds.setText(String.valueOf(((UserProfile) t.getData()).getDiamond()));
            ((AudioRoomDiamondsBinding) viewBinding).tvCoins.setText(String.valueOf(((UserProfile) t.getData()).getSilverCoin()));
        }

        RxUtils.disposeQuietly(userInfoDisposable);
    }

    private void onUserInfoError(Throwable t) throws Exception {
        RxUtils.disposeQuietly(userInfoDisposable);
    }

    @Override
    public Context getContext2() {
        return context;
    }

    /**
     * A null item does nothing. Redeem type 1 fills the hint with diamond then silver coin, type 2
     * with silver coin then diamond, and any other type leaves the hint empty.
     */
    private void showExchangeDialog(WalletsData item) {
        if (item != null) {
            selectedExchange = item;
            String hint = "";
            if (item.getReedemType() == 1) {
                hint = ResourceUtils.getFormattedString(R.string.exchange_gems_to_diamonds, String.valueOf(item.getDiamond()), String.valueOf(item.getSilverCoin()));
            }

            if (item.getReedemType() == 2) {
                hint = ResourceUtils.getFormattedString(R.string.exchange_diamonds_to_gems, String.valueOf(item.getSilverCoin()), String.valueOf(item.getDiamond()));
            }

            ConfirmDialog2 confirmDialog = ConfirmDialog2.newInstanceWithClose(getSupportFragmentManager(), true, false, getString(R.string.exchange_title),
                    hint, getString(R.string.confirm), getString(R.string.tv_cancel), false);
            confirmDialog.show();
            // OK, cancel and close each dismiss the dialog with state loss allowed. Only OK sends
            // an exchange, and cancel and close log the same analytics event.
            confirmDialog.setOkListener((View.OnClickListener) (view) -> onConfirmExchange(confirmDialog, item, view));
            confirmDialog.setCancelListener((view) -> onDismissCancel(confirmDialog, view));
            confirmDialog.setCloseListener((view) -> onCancelRecharge(confirmDialog, view));
        }
    }

    private void onConfirmExchange(ConfirmDialog2 confirmDialog, WalletsData item, View view) {
        MobclickAgent.onEvent(SocialApplication.getAppContext(), "game_dice_diamonds_recharge_confirm");
        // The dialog is dismissed before the exchange request is sent, so the result arrives
        // through onExchangeResult with no dialog open.
        confirmDialog.dismissAllowingStateLoss();
        ((WalletContract.Presenter) presenter)
                .exchange(item.getId());
    }

    private static void onDismissCancel(ConfirmDialog2 confirmDialog, View view) {
        MobclickAgent.onEvent(SocialApplication.getAppContext(), "game_dice_diamonds_recharge_cancel");
        confirmDialog.dismissAllowingStateLoss();
    }

    private static void onCancelRecharge(ConfirmDialog2 confirmDialog, View view) {
        MobclickAgent.onEvent(SocialApplication.getAppContext(), "game_dice_diamonds_recharge_cancel");
        confirmDialog.dismissAllowingStateLoss();
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }
}
