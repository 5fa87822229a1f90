/*
 * VIP store activity. initView builds the banner pager and asks the presenter for the pay
 * configuration. onPaymentConfigLoaded then adds one SubscriptionFragment tab per configured
 * channel, kept in fragments in pager order. subscribe reads the current tab's selected product
 * and pays by its channel: Play billing, a gems exchange through the presenter, or a server order
 * whose pay link opens in a web page. Results return through the VipContract.View2 callbacks and a
 * PaymentEvent.
 */
package com.drarivel.android.ui.subscription;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.android.billingclient.api.SkuDetails;
import com.drarivel.android.R;
import com.drarivel.android.SocialApplication;
import com.drarivel.android.base.BaseActivity2;
import com.drarivel.android.base.BaseContract;
import com.drarivel.android.base.FragmentListAdapter;
import com.drarivel.android.databinding.PayPageBinding;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.network.bean.PayConfigResponse;
import com.drarivel.android.network.bean.PayPalResponse;
import com.drarivel.android.network.bean.SubscriptionResponse;
import com.drarivel.android.prefs.AppPrefs;
import com.drarivel.android.ui.pay.PayActivity;
import com.drarivel.android.ui.pay.VipStatusManager;
import com.drarivel.android.ui.subscription.adapter.BannerAdapter;
import com.drarivel.android.ui.subscription.fragment.SubscriptionFragment;
import com.drarivel.android.ui.vip.contract.VipContract;
import com.drarivel.android.ui.vip.presenter.VipPresenter;
import com.drarivel.android.util.DialogUtils;
import com.drarivel.android.util.ResourceUtils;
import com.drarivel.android.widget.WebViewManager;
import com.drarivel.android.widget.tab.CustomBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * The VIP store: the VIP feature banners over one tab of plans per pay channel. Subscribe buys the
 * selected plan through Google Play (channel 1), with gems (channel 10) or on the channel's web
 * pay page.
 */
public class SubscriptionActivity extends BaseActivity2<PayPageBinding, VipContract.Presenter> implements VipContract.View2 {

    /**
     * Channel ids as reported by a tab's getFromType; any other id pays through a server order.
     */
    private static final int CHANNEL_GOOGLE = 1;
    private static final int CHANNEL_GEMS = 10;

    /**
     * Pages in pager order, indexed by the pager's current item; empty until a configuration has
     * been applied.
     */
    private final List<SubscriptionFragment> fragments = new ArrayList<>();

    public static void start(Context context) {
        startAtPosition(context, 0);
    }

    /**
     * Opens the store with the feature banner at the given position.
     */
    public static void startAtPosition(Context context, int position) {
        // position and type are separate extras. Here type is left unset, so the first plan tab is
        // shown.
        context.startActivity(intent(context).putExtra("position", position));
    }

    /**
     * Opens the store on the tab of the given pay channel.
     */
    public static void startWithType(Context context, String type) {
        // type is compared as text with each configured item's id; if nothing matches, the first
        // tab opens.
        context.startActivity(intent(context).putExtra("type", type));
    }

    private static Intent intent(Context context) {
        Intent intent = new Intent(context, SubscriptionActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_subscription;
    }

    @Override
    protected BaseContract.BasePresenter createPresenter() {
        return new VipPresenter();
    }

    @Override
    protected void initView() {
        List<Integer> banners = new ArrayList<>();
        for (int i = 0; i < VipStatusManager.bannerImageIds.length; i++) {
            banners.add(i);
        }
        binding.bannerViewPager.setAdapter(new BannerAdapter(banners));
        // The modulo wraps a large position onto the banners, e.g. 9 with 4 banners shows banner
        // 1; bannerImageIds must not be empty.
        binding.bannerViewPager.setCurrentItem(getIntent().getIntExtra("position", 0) % banners.size());
        binding.imgClose.setOnClickListener(v -> finish());
        binding.tvSubscribe.setOnClickListener(v -> subscribe());
        // Tabs appear only once this request answers. Until then fragments is empty and subscribe
        // does nothing.
        presenter.requestPaymentConfig(2);
    }

    @Override
    public void onPaymentConfigLoaded(IBaseResponse<PayConfigResponse> response) {
        // Once tabs exist, a later configuration response is ignored, so the pager and fragments
        // never get duplicate pages.
        if (response.getData() == null || response.getData().getItems() == null || !fragments.isEmpty()) {
            return;
        }
        String type = getIntent().getStringExtra("type");
        int selected = 0;
        List<Fragment> pages = new ArrayList<>();
        List<CustomBean> customBeans = new ArrayList<>();
        for (PayConfigResponse.PayConfigItem item : response.getData().getItems()) {
            // The index is taken before this item's fragment is added, so fragments.size() is
            // exactly its tab index; e.g. type "7" matching the third item selects 2. If several
            // items match, the last one wins.
            if (TextUtils.equals(type, String.valueOf(item.getId()))) {
                selected = fragments.size();
            }
            SubscriptionFragment fragment = SubscriptionFragment.newInstance(item.getId(), item.getTitle());
            fragments.add(fragment);
            pages.add(fragment);
            CustomBean customBean = new CustomBean();
            customBean.setChannelType(item.getChannelType());
            customBean.setSelectColor(item.getSelectColor());
            customBean.setIconUrl(item.getIconUrl());
            customBeans.add(customBean);
        }
        // Keeping every page alive lets each tab keep its selected product while the user switches
        // between tabs.
        binding.viewPager.setOffscreenPageLimit(pages.size());
        binding.viewPager.setAdapter(new FragmentListAdapter(getSupportFragmentManager(), pages));
        binding.tabLayout.setViewPager(binding.viewPager, titles(response.getData().getItems()));
        binding.tabLayout.setCustomBeans(customBeans);
        binding.viewPager.setCurrentItem(selected);
    }

    private static String[] titles(List<PayConfigResponse.PayConfigItem> items) {
        String[] titles = new String[items.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = items.get(i).getTitle();
        }
        return titles;
    }

    /**
     * Buys the plan selected on the current tab the way its channel pays.
     */
    private void subscribe() {
        if (fragments.isEmpty()) {
            return;
        }
        // Indexing fragments by the pager's position relies on both sharing the same order.
        // Nothing happens until a product is picked on that tab.
        SubscriptionFragment page = fragments.get(binding.viewPager.getCurrentItem());
        SubscriptionResponse product = page.getSelectedProduct();
        if (product == null) {
            return;
        }
        if (page.getFromType() == CHANNEL_GOOGLE) {
            BillingManager billingManager = BillingManager.getInstance(SocialApplication.getAppContext());
            SkuDetails skuDetails = null;
            // Looks for Play details whose sku equals the product's platform id; the loop does not
            // stop early, so the last match is used.
            for (SkuDetails details : billingManager.skuDetailsList) {
                if (TextUtils.equals(details.getSku(), product.getPlatformProductId())) {
                    skuDetails = details;
                }
            }
            // Without Play's details of the plan the purchase flow cannot start.
            if (skuDetails == null) {
                DialogUtils.showDialog(false, ResourceUtils.getString2(R.string.toast_service_error), R.drawable.icon_new_fault);
                return;
            }
            billingManager.launchPurchaseFlow(this, skuDetails, String.valueOf(AppPrefs.getInstance().getUserInfo().getUserId()));
        } else if (page.getFromType() == CHANNEL_GEMS) {
            // The gems exchange takes the product's server id, while the other branches use its
            // platform product id.
            presenter.exchangeVip(product.getId());
        } else {
            // Every channel other than 1 and 10 creates a server order for the tab's channel; its
            // pay link comes back in onOrderCreated.
            presenter.createOrder(product.getPlatformProductId(), page.getFromType());
        }
    }

    @Override
    public void onOrderCreated(IBaseResponse<PayPalResponse> response) {
        // A missing data object and an empty link both show the service-error dialog instead of
        // opening a page.
        String payLink = response.getData() == null ? null : response.getData().getPayLink();
        if (TextUtils.isEmpty(payLink)) {
            DialogUtils.showDialog(false, ResourceUtils.getString2(R.string.service_error), R.drawable.icon_new_fault);
            return;
        }
        WebViewManager.start(this, payLink, getString(R.string.title_vip));
    }

    /**
     * VIP bought with gems: the profile is refreshed on success; too few gems opens the gem store.
     */
    @Override
    public void onExchangeResult(IBaseResponse<String> response) {
        // Any status other than 200, not only a shortage of gems, takes the failure branch: the
        // error dialog for code 1002, then the gem store.
        if (response.getStatus() == HttpURLConnection.HTTP_OK) {
            // Posted as a plain String, so only subscribers that take a String receive it.
            EventBus.getDefault().post("EVENT_ME_UPDATE_USER_INFO");
            DialogUtils.showDialog(false, ResourceUtils.getString2(R.string.exchange_completed), R.drawable.icon_new_correct);
        } else {
            DialogUtils.showErrorDialog(1002);
            PayActivity.start(this);
        }
    }

    /**
     * A verified Play subscription is reported to the server, which grants the VIP.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaymentEvent(PaymentEvent event) {
        // Failed payment events are ignored here.
        if (event.isSuccess()) {
            PurchaseReporter.reportPurchase(event.getPurchase());
        }
    }

    /**
     * The store shows no loading indicator, so both loading callbacks do nothing.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showNetworkError() {
        DialogUtils.showErrorDialog(1000);
    }

    @Override
    public void showFailure() {
        DialogUtils.showDialog(false, ResourceUtils.getString2(R.string.service_error), R.drawable.icon_new_fault);
    }
}
