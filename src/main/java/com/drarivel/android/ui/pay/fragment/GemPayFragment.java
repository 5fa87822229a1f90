/*
 * Sells gems from a three-column grid. Products come from a per-fromType cache in initView and
 * from the presenter through onGemListLoaded, which always refreshes the cache but fills the grid
 * only when the cache gave nothing. collectProductIds records product ids in grid order and, when
 * fromType is 1, registers with BillingManager; its onReady callback queries SKU details into the
 * manager's shared skuDetailsList. A click starts the billing flow with the matching SkuDetails,
 * or otherwise asks the presenter for a pay link that comes back through onPayUrlLoaded. A
 * PurchaseEvent with a purchase reports it and posts the gem amount of the last click.
 */
package com.drarivel.android.ui.pay.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drarivel.android.R;
import com.drarivel.android.SocialApplication;
import com.drarivel.android.analytics.AnalyticsTracker;
import com.drarivel.android.base.BaseContract;
import com.drarivel.android.base.BaseFragment;
import com.drarivel.android.widget.WebViewManager;
import com.drarivel.android.databinding.RecyclerViewBinding;
import com.drarivel.android.firebase.FirebaseTracker;
import com.drarivel.android.network.bean.GemProduct;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.network.bean.PayPalResponse;
import com.drarivel.android.prefs.BillingPrefHelper;
import com.drarivel.android.prefs.GemCachePrefHelper;
import com.drarivel.android.prefs.model.GemCacheModel;
import com.drarivel.android.ui.pay.BillingManager;
import com.drarivel.android.ui.pay.IntValueHolder;
import com.drarivel.android.ui.pay.PurchaseEvent;
import com.drarivel.android.ui.pay.PaymentEvent;
import com.drarivel.android.ui.pay.adapter.GemAdapter;
import com.drarivel.android.ui.pay.contract.PayContract;
import com.drarivel.android.ui.pay.presenter.PayOrderPresenter;
import com.drarivel.android.ui.subscription.SubscriptionConstants;
import com.drarivel.android.util.AnalyticsReporter;
import com.drarivel.android.util.DialogUtils;
import com.drarivel.android.util.Logger;
import com.drarivel.android.util.ResourceUtils;
import com.drarivel.android.widget.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as PayContract.Presenter for its presenter object, as PurchaseListener for
 * BillingManager, and as the grid's item click listener.
 */
public class GemPayFragment extends BaseFragment<RecyclerViewBinding, PayContract.View2> implements BaseQuickAdapter.OnItemClickListener, BillingManager.PurchaseListener, PayContract.Presenter {

    private BillingManager billingManager;
    /**
     * Same order as the grid data, so onItemClick can index it with the adapter position.
     */
    private List<String> productIds = new ArrayList<>();

    private int fromType;
    private String fromTitle;

    private GemAdapter gemAdapter;

    private LoadingDialog loadingDialog;

    /**
     * Set on each click and posted in an IntValueHolder when a purchase event arrives, so it holds
     * the amount of the last clicked product.
     */
    private int selectedGemAmount;

    @Override
    protected BaseContract.Presenter initPresenter() {
        return createPresenter();
    }

    public static GemPayFragment newInstance(int fromType, String pageName) {
        GemPayFragment fragment = new GemPayFragment();
        Bundle args = new Bundle();
        args.putInt("from_type", fromType);
        args.putString("from_title", pageName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        super.initData();
        final Bundle args = getArguments();
        if (args != null) {
            fromType = args.getInt("from_type");
            fromTitle = args.getString("from_title");
        }
    }

    protected PayContract.View2 createPresenter() {
        return new PayOrderPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pay;
    }

    @Override
    protected void initView(View view) {
        // Configured in the web-pay branch of onItemClick and dismissed in hideLoading with state
        // loss allowed, so dismissal also works after onSaveInstanceState.
        loadingDialog = LoadingDialog.newInstance(getChildFragmentManager());
        setupGemList();
        // Runs after setupGemList, so gemAdapter exists before any presenter result reaches
        // onGemListLoaded.
        presenter.showSelectedTab(fromType);
    }

    /**
     * True once cached products filled the grid; server lists then only update the cache, which
     * setupGemList reads the next time the screen is built.
     */
    private boolean hasLocalProducts;

    private void setupGemList() {
        gemAdapter = new GemAdapter();
        gemAdapter.bindToRecyclerView(binding.recyclerView);
        binding.recyclerView.setLayoutManager(new GridLayoutManager(SocialApplication.getAppContext(), 3));
        gemAdapter.setOnItemClickListener(this);
        // The cache is keyed by fromType, matching setId(fromType) in onGemListLoaded.
        GemCacheModel gemCacheModel = GemCachePrefHelper.getInstance().getGemCache(fromType);
        if (gemCacheModel != null) {
            ArrayList<GemProduct> products = gemCacheModel.getList();
            // A null or empty cached list leaves hasLocalProducts false, so the server list fills
            // the grid instead.
            if (products != null && products.size() > 0) {
                hasLocalProducts = true;
                collectProductIds(products);
                gemAdapter.setNewData(products);
            }
        }
    }

    @Override
    public void hideLoading() {
        loadingDialog.dismissAllowingStateLoss();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void loadGems() {

    }

    @Override
    public void loadBanners() {

    }

    @Override
    public void onGemListLoaded(IBaseResponse<ArrayList<GemProduct>> resp) {
        // resp must be non-null; a null or empty data list leaves both the cache and the grid
        // unchanged.
        ArrayList<GemProduct> gemProducts = resp.getData();
        if (gemProducts != null && gemProducts.size() > 0) {
            GemCacheModel gemCacheModel = new GemCacheModel();
            gemCacheModel.setList(gemProducts);
            gemCacheModel.setId(fromType);
            GemCachePrefHelper.getInstance().saveGemCache(gemCacheModel);
            if (!hasLocalProducts) {
                collectProductIds(gemProducts);
                gemAdapter.setNewData(gemProducts);
            }
        }
    }

    private void collectProductIds(ArrayList<GemProduct> gemProducts) {
        for (int i = 0; i < gemProducts.size(); i++) {
            GemProduct gemProduct = gemProducts.get(i);
            productIds.add(gemProduct.getPlatformProductId());
        }
        // Billing is set up only in Google mode and only after ids exist, because onReady queries
        // with them.
        if (isGemPayMode()) {
            billingManager = BillingManager.getInstance(SocialApplication.getAppContext());
            billingManager.setListener(this);
        }
    }

    @Override
    public void onPayUrlLoaded(IBaseResponse<PayPalResponse> resp) {
        if (resp == null) {
            return;
        }
        // A null data object or an empty link shows a service error dialog.
        PayPalResponse data = resp.getData();
        String payLink = data == null ? null : data.getPayLink();
        if (TextUtils.isEmpty(payLink)) {
            DialogUtils.showDialog(false, getString(R.string.service_error), R.drawable.icon_new_fault);
        } else {
            WebViewManager.start(SocialApplication.getAppContext(), payLink, fromTitle);
        }
    }

    @Override
    public Context getContext2() {
        return context;
    }

    @Override
    public void onReady() {
        // "inapp" is the billing library's one-time product type; the result comes back through
        // the lambda into onSkuDetailsResponse.
        billingManager.querySkuDetails("inapp", productIds, (billingResult, skuDetailsList) -> onSkuDetailsResponse(billingResult, skuDetailsList));
    }

    private void onSkuDetailsResponse(BillingResult billingResult, List skuDetailsList) {
        // Code 0 is the billing library's OK code; any other code is sent as error_code to the
        // analytics services and no details are stored.
        if (billingResult.getResponseCode() == 0) {
            Logger.debug("BillingManager", "skus : ok 1: " + skuDetailsList.size());
            if (skuDetailsList.size() > 0) {
                // addAll appends, so a repeated onReady adds duplicate entries; onItemClick takes
                // the first match, so duplicates do not change which SkuDetails is used.
                billingManager.skuDetailsList.addAll(skuDetailsList);
                BillingPrefHelper.getInstance().setGemSkuList(skuDetailsList);
            }
            for (Object skuDetailsObj : skuDetailsList) {
                SkuDetails skuDetails = (SkuDetails) skuDetailsObj;
                Logger.debug("BillingManager", "skus : ok 2: " + skuDetails.getTitle() + " price " + skuDetails.getPrice() + "\n" + skuDetails.toString());
            }
        } else {
            int responseCode = billingResult.getResponseCode();
            Logger.debug("BillingManager", "skus2222 " + responseCode);
            Map<String, String> map = new HashMap<>();
            map.put("error_code", String.valueOf(responseCode));
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "gems_purchase_failed", map);
            AnalyticsTracker.getInstance().trackEvent("gem_failed");
            FirebaseTracker.getInstance().logEvent("gem_failed");
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Clicks are ignored until some product list has gone through collectProductIds.
        if (productIds.size() == 0) {
            return;
        }
        AnalyticsReporter.getInstance().reportSimpleEvent("k_gem_click");
        List<GemProduct> sourceData = gemAdapter.getData();
        if (sourceData.size() > 0) {
            // The position indexes both the adapter data and productIds; they line up because
            // collectProductIds ran over the same list passed to setNewData, e.g. position 2 buys
            // productIds.get(2).
            GemProduct gemProduct = sourceData.get(position);
            selectedGemAmount = gemProduct.getDiamond();
            Map<String, String> map = new HashMap<>();
            map.put("platformProductId", gemProduct.getPlatformProductId());
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "gem_item", map);
            Map<String, Object> params = new HashMap<>();
            if (isGemPayMode()) {
                params.put("af_channel", "GOOGLE");
                String productId = productIds.get(position);
                SkuDetails skuDetail = null;
                // billingManager is non-null here because productIds is non-empty only after
                // collectProductIds ran, and in this mode it also obtained the manager. The loop
                // finds the SkuDetails whose getSku() equals the clicked product id.
                if (billingManager.skuDetailsList != null && billingManager.skuDetailsList.size() > 0) {
                    for (int i = 0; i < billingManager.skuDetailsList.size(); i++) {
                        SkuDetails skuDetails = (SkuDetails) billingManager.skuDetailsList.get(i);
                        if (TextUtils.equals(productId, skuDetails.getSku())) {
                            skuDetail = skuDetails;
                            break;
                        }
                    }
                }
                // No match means the SKU query has not finished or failed, so a service error
                // dialog replaces the purchase and tracking is skipped by the early return.
                if (skuDetail == null) {
                    DialogUtils.showDialog(false, getResources().getString(R.string.toast_service_error), R.drawable.icon_new_fault);
                    return;
                }
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    // Needs a live activity; when getActivity is null no purchase starts, but the
                    // click is still tracked below.
                    billingManager.launchPurchaseFlow(activity, skuDetail, null);
                }
            } else {
                params.put("af_channel", fromTitle);
                String productId = gemProduct.getPlatformProductId();
                // In web mode the product id and fromType go to the presenter, whose answer comes
                // back through onPayUrlLoaded.
                loadingDialog.configure();
                presenter.showPurchaseResult(productId, fromType);
            }

            // Tracking covers both channels, tagged by af_channel with GOOGLE or fromTitle.
            AnalyticsTracker.getInstance().trackEvent("gem_click", params);
            FirebaseTracker.getInstance().logEventWithParams("gem_click", params);
        }
    }

    @Override
    public void onPurchaseConsumed(Purchase purchase) {

    }

    @Override
    public void onConsumeFinished(String token, int result) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SubscriptionConstants event) {
        // Every SubscriptionConstants event shows the pay failure toast, whatever its content;
        // ThreadMode.MAIN keeps this on the UI thread.
        Toast.makeText(SocialApplication.getAppContext(), R.string.toast_pay_failure, Toast.LENGTH_SHORT).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PurchaseEvent event) {
        Purchase origin = event.getPurchase();
        // Events without a Purchase are ignored; otherwise the purchase is reported, a success
        // dialog is shown, and selectedGemAmount is posted for other subscribers.
        if (origin != null) {
            PaymentEvent.reportPurchase(origin);
            DialogUtils.showDialog(false, ResourceUtils.getResources2().getString(R.string.toast_diamond_purchased), R.drawable.icon_new_correct);
            EventBus.getDefault().post(new IntValueHolder(selectedGemAmount));
        }
    }

    // Type 1 pays through Google Play billing, others through a web pay link
    private boolean isGemPayMode() {
        return fromType == 1;
    }
}
