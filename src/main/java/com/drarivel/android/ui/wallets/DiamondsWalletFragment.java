/*
 * Shows a grid of exchange offers between two currencies and runs an exchange when the user
 * confirms one. On view setup it draws any cached wallet at once, then asks the presenter to load
 * the wallet. The presenter answers through onWalletLoaded, which refreshes the cache but only
 * draws the fresh data when nothing was cached. Tapping an offer stores it as the pending item and
 * opens a confirm dialog, whose OK button asks the presenter to exchange by the item's id.
 * onExchangeResult then posts update events or, on failure, may open the pay screen for the
 * pending item, and the exchange button swaps the two lists with a short tab animation.
 */
package com.drarivel.android.ui.wallets;

import android.content.Context;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drarivel.android.R;
import com.drarivel.android.SocialApplication;
import com.drarivel.android.base.BaseContract;
import com.drarivel.android.base.BaseFragment;
import com.drarivel.android.widget.WebViewManager;
import com.drarivel.android.databinding.ExchangeBaseBinding;
import com.drarivel.android.helper.UserProfileChecker;
import com.drarivel.android.network.bean.AppConfig;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.network.bean.WalletsData;
import com.drarivel.android.network.bean.WalletsResponse;
import com.drarivel.android.prefs.AppPrefs;
import com.drarivel.android.prefs.CachePrefHelper;
import com.drarivel.android.ui.ConfirmDialog2;
import com.drarivel.android.ui.pay.PayActivity;
import com.drarivel.android.ui.wallets.adapter.ExchangeAdapter;
import com.drarivel.android.ui.wallets.contract.WalletContract;
import com.drarivel.android.ui.wallets.presenter.WalletPresenter;
import com.drarivel.android.util.DialogUtils;
import com.drarivel.android.util.ResourceUtils;
import com.drarivel.android.widget.CustomGridLayoutManager;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view (WalletContract.View2) and as the grid adapter's item click
 * listener. The presenter comes from newPresenter and is cast back to WalletContract.Presenter
 * wherever it is called.
 */
public class DiamondsWalletFragment extends BaseFragment<ExchangeBaseBinding, WalletContract.Presenter> implements BaseQuickAdapter.OnItemClickListener, WalletContract.View2 {
    /**
     * Picks which list the next toggleTab call loads: true loads gemsList and moves the tabs,
     * false loads diamondsList and moves them back. It starts true while showWalletData first
     * shows diamondsList, so the first tap moves to gems.
     */
    private boolean showingGems = true;
    private ExchangeAdapter exchangeAdapter;

    /**
     * Both lists are replaced together by showWalletData, from getGem2silver and getSilver2gem;
     * either may be null until a wallet has been shown.
     */
    private ArrayList<WalletsData> diamondsList;
    private ArrayList<WalletsData> gemsList;

    /**
     * Last offer a confirm dialog was opened for; onExchangeResult reads its redeem type to decide
     * whether to open the pay screen on failure, and it is not cleared afterwards.
     */
    private WalletsData pendingExchangeItem;
    /**
     * Set when initView found a cached wallet; while true, onWalletLoaded only saves fresh data to
     * the cache and leaves the cached lists on screen for this view.
     */
    private boolean hasCachedWallet;

    @Override
    protected BaseContract.Presenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wallets_diamonds;
    }


    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * Supplies the presenter that createPresenter hands to the base class.
     */
    protected WalletContract.Presenter newPresenter() {
        return  new WalletPresenter();
    }
    @Override
    protected void initView(View view) {
        // The adapter must exist before showWalletData runs below, because that method calls
        // setNewData on it.
        setupRecyclerView();
        binding.btnExchange.setOnClickListener(v -> onExchangeClick(v));

        WalletsResponse cache = CachePrefHelper.getInstance().getCache();
        if (cache != null) {
            hasCachedWallet = true;
            showWalletData(cache);
        }

        ((WalletContract.Presenter) presenter).loadWallet();


        // Logged once per view setup, and again by toggleTab each time it moves to the gems tab.
        MobclickAgent.onEvent(SocialApplication.getAppContext(), "wallet_gems_tab_show");

        showGameBanner();

    }

    private void onExchangeClick(View v) {
        toggleTab();
    }

    private void showGameBanner() {
        // The banner stays hidden, and no show event is logged, unless the game is open to this user.
        if (!UserProfileChecker.canShowGame()) {
            return;
        }

        MobclickAgent.onEvent(SocialApplication.getAppContext(), "game_banner_show");
        binding.layoutGameBanner.setVisibility(View.VISIBLE);
        // The banner image and the page it opens both come from this one stored server config
        // object, which the click listener captures.
        AppConfig config = AppPrefs.getInstance().getServerConfig();
        Glide.with(binding.imgGameBanner).load(config.getCatGameBannerUrl()).into(binding.imgGameBanner);
        binding.layoutGameBanner.setOnClickListener(v -> onGameBannerClick(config, v));
    }

    /**
     * Opens the game page in the app's web view with the localized game title; it needs no
     * fragment state, only the captured config.
     */
    private static void onGameBannerClick(AppConfig config, View v) {
        MobclickAgent.onEvent(SocialApplication.getAppContext(), "game_banner_click");
        WebViewManager.start(
                SocialApplication.getAppContext(),
                config.getCatGameUrl(),
                ResourceUtils.getString2(R.string.title_h5_game));
    }

    /**
     * Three-column grid whose item taps are routed to this fragment's onItemClick.
     */
    private void setupRecyclerView() {
        exchangeAdapter = new ExchangeAdapter();
        binding.recyclerView
                .setLayoutManager(
                        new CustomGridLayoutManager(SocialApplication.getAppContext(), 3));
        exchangeAdapter.bindToRecyclerView(binding.recyclerView);
        exchangeAdapter.setOnItemClickListener(this);
    }


    /**
     * Moves the two tabs in opposite directions over 250 ms by half the tab area's height, so they
     * trade places; e.g. a 120 px layoutTabs gives 60, sending tabUpper down 60 and tabLower up
     * 60, and the other branch returns both to 0. A list is loaded only when it is non-empty,
     * otherwise the grid keeps its current items.
     */
    private void toggleTab() {
        MobclickAgent.onEvent(SocialApplication.getAppContext(), "wallet_exchange_button");
        float height = binding.layoutTabs.getHeight() * 0.5f;
        if (showingGems) {
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "wallet_gems_tab_show");

            binding.tabUpper.animate().translationY(height).setDuration(250).setInterpolator(new LinearInterpolator());
            binding.tabLower.animate().translationY(-height).setDuration(250).setInterpolator(new LinearInterpolator());
            if (gemsList != null && gemsList.size()>0){
                //set adapter data gem list
                exchangeAdapter.setNewData(gemsList);
            }
        } else {
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "wallet_diamonds_tab_show");

            binding.tabUpper.animate().translationY(0).setDuration(250).setInterpolator(new LinearInterpolator());
            binding.tabLower.animate().translationY(0).setDuration(250).setInterpolator(new LinearInterpolator());
            if (diamondsList != null && diamondsList.size()>0){
                exchangeAdapter.setNewData(diamondsList);
            }

        }

        // Flipped after the branch runs, so the next tap takes the opposite path.
        showingGems = !showingGems;
    }

    @Override
    public void onWalletLoaded(IBaseResponse<WalletsResponse> response) {
        // A response with null data is ignored entirely, neither cached nor shown.
        final WalletsResponse walletResponse = response.getData();
        if (walletResponse != null){
            // Saved before the cached check, so the next view setup starts from the latest wallet
            // even when this one keeps the older data on screen.
            CachePrefHelper.getInstance().saveCache(walletResponse);
            if(hasCachedWallet) {
                return;
            }

            showWalletData(response.getData());
        }
    }

    @Override
    public void onExchangeResult(IBaseResponse<String> response) {
        // Success is judged only by a status equal to 200; every other status takes the failure
        // path.
        if (response.getStatus() == HttpURLConnection.HTTP_OK) {
            //兑换成功，Exchange Completed
            EventBus.getDefault().post("EVENT_EXCHANGE_SUCCESS");
            EventBus.getDefault().post("EVENT_ME_UPDATE_USER_INFO");
            DialogUtils.showDialog(false,ResourceUtils.getResources2().getString(R.string.exchange_completed), R.drawable.icon_new_correct);

        } else {
            //兑换失败，if 是弹，充值窗
            DialogUtils.showErrorDialog(1002);
            // Only a failed offer of redeem type 1 goes on to the pay screen after the error
            // dialog; other failures show the dialog alone.
            if (pendingExchangeItem != null && pendingExchangeItem.getReedemType() == 1) {
                PayActivity.start(SocialApplication.getAppContext());
            }

        }
    }

    /**
     * Replaces both lists but puts only diamondsList into the grid, and only when it is non-empty;
     * showingGems is not touched here.
     */
    private void showWalletData(WalletsResponse data) {
        diamondsList = data.getGem2silver();
        gemsList = data.getSilver2gem();

        // Initially show diamonds list
        if (diamondsList != null && diamondsList.size() > 0) {
            exchangeAdapter.setNewData(diamondsList);
        }
    }

    @Override
    public Context getContext2() {
        return context;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the adapter's current list, so position indexes whichever list is displayed; an
        // empty list opens no dialog.
        List<WalletsData> list = exchangeAdapter.getData();
        if (list.size() > 0) {
            final WalletsData walletsData = list.get(position);
            showExchangeDialog(walletsData);
        }
    }

    /**
     * Builds the confirm text from the redeem type: type 1 formats diamond then silver coin into
     * exchange_gems_to_diamonds, and type 2 formats silver coin then diamond into
     * exchange_diamonds_to_gems. Any other type leaves the message empty. Each listener receives
     * the dialog so that it can dismiss it.
     */
    private void showExchangeDialog(WalletsData item) {
        if (item == null) {
            return;
        }

        pendingExchangeItem = item;

        String message = "";
        if (item.getReedemType() == 1) {
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "wallet_gems_to_diamonds");
            message = ResourceUtils.getFormattedString(R.string.exchange_gems_to_diamonds,
                    String.valueOf(item.getDiamond()),
                    String.valueOf(item.getSilverCoin()));
        }
        if (item.getReedemType() == 2) {
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "wallet_diamonds_to_gems");
            message = ResourceUtils.getFormattedString(R.string.exchange_diamonds_to_gems,
                    String.valueOf(item.getSilverCoin()),
                    String.valueOf(item.getDiamond()));
        }

        final ConfirmDialog2 dialog = ConfirmDialog2.newInstanceWithClose(
                getChildFragmentManager(),
                true,
                false,
                getString(R.string.exchange_title),
                message,
                getString(R.string.common_ok),
                getString(R.string.cancel),
                true);
        dialog.setupDialog();

        dialog.setOkListener(v -> onConfirmExchange(dialog, item, v));
        dialog.setCancelListener( v -> onCancelExchange(dialog, v));
        dialog.setCloseListener(v -> onDismissExchange(dialog, v));
    }

    private void onConfirmExchange(ConfirmDialog2 dialog, WalletsData walletsData, View v) {
        //点击确认转化
        MobclickAgent.onEvent(SocialApplication.getAppContext(), "wallet_confirm_transactions_confirm");
        // Dismissed before the request, allowing state loss so the dismiss does not fail after the
        // fragment's state is saved; the outcome arrives later through onExchangeResult.
        dialog.dismissAllowingStateLoss();
        ((WalletContract.Presenter) presenter).exchange(walletsData.getId());
    }

    private static void onCancelExchange(ConfirmDialog2 dialog, View v) {
        //取消兑换，点击取消
        MobclickAgent.onEvent(SocialApplication.getAppContext(), "wallet_confirm_transactions_cancel");
        dialog.dismissAllowingStateLoss();
    }

    /**
     * Logs the same event as cancel, so the close button and cancel cannot be told apart in
     * analytics; pendingExchangeItem stays set either way.
     */
    private static void onDismissExchange(ConfirmDialog2 dialog, View v) {
        //点击 x
        MobclickAgent.onEvent(SocialApplication.getAppContext(), "wallet_confirm_transactions_cancel");
        dialog.dismissAllowingStateLoss();
    }

}
