/*
 * Shows a three-column grid of subscription products for one fromType and tracks which product is
 * selected. On setup it draws any list cached for that fromType at once, then asks the presenter
 * for a fresh list. A fresh list always refreshes the cache but is drawn only when nothing came
 * from the cache. saveProducts prepares whichever list gets drawn: it numbers the items,
 * preselects hot ones, collects their SKU ids and, for fromType 1, registers with BillingManager.
 * BillingManager's onBillingReady callback then queries Play billing for those SKUs.
 */
package com.drarivel.android.ui.subscription.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drarivel.android.R;
import com.drarivel.android.SocialApplication;
import com.drarivel.android.analytics.AnalyticsTracker;
import com.drarivel.android.base.BaseFragment;
import com.drarivel.android.databinding.BalanceBaseBinding;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.network.bean.SubscriptionResponse;
import com.drarivel.android.prefs.BillingPrefHelper;
import com.drarivel.android.prefs.VipCachePrefHelper;
import com.drarivel.android.prefs.model.VipCacheModel;
import com.drarivel.android.ui.pay.adapter.VipAdapter;
import com.drarivel.android.ui.subscription.BillingManager;
import com.drarivel.android.ui.subscription.contract.SubscriptionContract;
import com.drarivel.android.ui.subscription.presenter.SubscriptionPresenterImpl;
import com.drarivel.android.util.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SubscriptionFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, SubscriptionContract.SubscriptionView, BillingManager.PurchaseListener {

    private int fromType;
    private String fromTitle;
    private VipAdapter productAdapter;
    private List<String> skuIds = new ArrayList<>();
    private int selectedIndex;
    private boolean hasCachedProducts;
    private BillingManager billingManager;
    private SubscriptionResponse selectedProduct;

    /**
     * Packs the caller's values under "from_type" and "from_title", the same keys readArguments
     * reads back.
     */
    public static SubscriptionFragment newInstance(int fromType, String fromTitle) {
        SubscriptionFragment fragment = new SubscriptionFragment();
        Bundle args = new Bundle();
        args.putInt("from_type", fromType);
        args.putString("from_title", fromTitle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_subscription;
    }

    @Override
    protected SubscriptionContract.SubscriptionPresenter createPresenter() {
        return new SubscriptionPresenterImpl();
    }

    @Override
    protected void readArguments() {
        super.readArguments();
        Bundle arguments = getArguments();
        // With no arguments, fromType stays 0 and fromTitle stays null, so needsBilling is false.
        if (arguments != null) {
            fromType = arguments.getInt("from_type");
            fromTitle = arguments.getString("from_title");
        }
    }

    @Override
    protected void initView(View rootView) {
        // Sets up the list and any cached data before the request, so cached products show while
        // the network call runs.
        setupProductList();
        ((SubscriptionContract.SubscriptionPresenter) presenter).loadProducts(fromType);
    }

    private void setupProductList() {
        // selectedIndex starts at 1 until the user taps an item; saveProducts chooses
        // selectedProduct separately, from the hot flag.
        selectedIndex = 1;
        productAdapter = new VipAdapter();
        productAdapter.bindToRecyclerView(((BalanceBaseBinding) binding).recyclerView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(SocialApplication.getAppContext(), 3);
        ((BalanceBaseBinding) binding).recyclerView.setLayoutManager(gridLayoutManager);

        // Clicks reach onProductClick through this lambda; the interface method onItemClick below
        // stays empty.
        productAdapter.setOnItemClickListener((adapter, view, position) -> onProductClick(adapter, view, position));


        VipCacheModel vipCacheModel = VipCachePrefHelper.getInstance().getVipCache(fromType);
        if (vipCacheModel != null) {
            ArrayList<SubscriptionResponse> subscriptionRespons = vipCacheModel.getList();
            if (subscriptionRespons != null && subscriptionRespons.size() > 0) {
                // Records that the cache was already drawn, so showProducts only refreshes the
                // stored copy and does not re-render.
                hasCachedProducts = true;
                saveProducts(subscriptionRespons);
                productAdapter.setNewData((ArrayList<SubscriptionResponse>) subscriptionRespons);
            }
        }
    }

    private void onProductClick(BaseQuickAdapter adapter, View view, int position) {
        selectProduct(position);
        selectedIndex = position;
    }

    private void selectProduct(int position) {
        if (productAdapter != null) {
            List<SubscriptionResponse> data = productAdapter.getData();
            if (data.size() > 0) {
                // position comes from the adapter click and indexes the current data list
                // directly.
                selectedProduct = data.get(position);

                HashMap<String, String> map = new HashMap<>();
                map.put("platformProductId", selectedProduct.getPlatformProductId());
                MobclickAgent.onEvent(SocialApplication.getAppContext(), "vip_item", map);  //友盟

                // Clears every item and flags only the tapped one, so exactly one item is selected
                // after a click.
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).setSelected(false);
                    if (i == position) {
                        data.get(i).setSelected(true);
                    }
                }
            }
            productAdapter.notifyDataSetChanged();
        }
    }

    // SubscriptionView 回调 控件渲染
    @Override
    public void showProducts(IBaseResponse<ArrayList<SubscriptionResponse>> subscriptionResponse) {
        ArrayList<SubscriptionResponse> data = subscriptionResponse.getData();
        if (data != null && data.size() > 0) {
            // 更新缓存
            VipCacheModel vipCacheModel = new VipCacheModel();
            vipCacheModel.setList((ArrayList<SubscriptionResponse>) data);
            // Stores the list under the current fromType, the same key setupProductList reads.
            vipCacheModel.setId(fromType);
            VipCachePrefHelper.getInstance().saveVipCache(vipCacheModel);

            //检查有没有本地缓存，没有再渲染
            if (!hasCachedProducts) {
                saveProducts(data);
                productAdapter.setNewData(data);  //渲染
            }
        }
    }

    @Override
    public Context getContext2() {
        return context; // context 是 BaseFragment 的成员变量
    }

    /**
     * Sets payId to the list position and the channel type to fromType, marks items whose isHot is
     * 1 as selected and the rest as unselected, and appends each platform product id to skuIds. If
     * several items are hot, all stay marked and the last one becomes selectedProduct; for [hot,
     * plain, hot] the payIds are 0, 1 and 2, and item 2 is selectedProduct.
     */
    private void saveProducts(ArrayList<SubscriptionResponse> items) {
        for (int i = 0; i < items.size(); i++) {
            SubscriptionResponse item = items.get(i);
            item.setPayId(i);
            if (item.getIsHot() == 1) {
                selectedProduct = item;
                item.setSelected(true);
            } else {
                item.setSelected(false);
            }
            item.setChannelType(fromType);
            // skuIds is only appended to here and never cleared, so each call adds its ids again.
            skuIds.add(item.getPlatformProductId());
        }

        if (needsBilling()){
            billingManager = BillingManager.getInstance(SocialApplication.getAppContext());
            billingManager.processQueryResult(this); //注册观察者---设置购买回调
        }

    }

    /**
     * This callback and the other view callbacks below are empty, so the presenter's loading,
     * empty and error signals change nothing on this screen.
     */
    @Override
    public void hideLoading() {

    }

    @Override
    public void showNetworkError() {

    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    // ======================== 业务方法 ========================

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public SubscriptionResponse getSelectedProduct() {
        return selectedProduct;
    }

    public List<String> getSkuIds() {
        return skuIds;
    }

    public int getFromType() {
        return fromType;
    }

    public String getFromTitle() {
        return fromTitle;
    }

    /**
     * Only fromType 1 uses the billing manager and the SKU lookup.
     */
    private boolean needsBilling() {
        return fromType == 1;
    }

    @Override
    public void onBillingReady() {
        // BillingManager calls this once processQueryResult has registered the fragment; it
        // requests subscription-type details for every collected SKU id.
        billingManager.querySkuDetailsAsync(BillingClient.SkuType.SUBS, skuIds, this::onSkuDetailsResult);
    }

    /**
     * On an OK code, the details are appended to the manager's shared list and, when non-empty,
     * saved to preferences. Any other code is sent to Umeng as "vip_purchase_failed" with its
     * error code, and to the app's analytics and Firebase trackers as "vip_failed".
     */
    private void onSkuDetailsResult(BillingResult billingResult, List skuDetailsList) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            Logger.debug("BillingManager", "skus : ok 1: " + skuDetailsList.size());
            if (skuDetailsList.size() > 0) {
                billingManager.skuDetailsList.addAll(skuDetailsList);
                BillingPrefHelper.getInstance().setVipSkuList(skuDetailsList); //本地缓存一份
            }
            for (SkuDetails skuDetails : (List<SkuDetails>) skuDetailsList) {
                Logger.debug("BillingManager", "skus : ok 2: " + skuDetails.getTitle() + " price " + skuDetails.getPrice() + "\n" + skuDetails.toString());
            }
        } else {
            int errorCode = billingResult.getResponseCode();
            Logger.debug("BillingManager", "skus2222 " + errorCode);
            HashMap<String, String> map = new HashMap<>();
            map.put("error_code", String.valueOf(errorCode));
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "vip_purchase_failed", map);  //友盟
            // 上报购买失败
            String event2 = "vip_failed";
            AnalyticsTracker.getInstance().trackEvent(event2);
            com.drarivel.android.firebase.FirebaseTracker.getInstance().logEvent(event2);
        }
    }

    @Override
    public void onPurchaseVerified(Purchase purchase) {

    }
}
