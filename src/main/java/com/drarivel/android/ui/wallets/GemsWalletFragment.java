/*
 * Builds a tab bar of payment channels, each backed by its own payment page created from the
 * channel's id and title. On view setup it asks the presenter for the payment config with argument
 * 1. If a channel list was cached, it builds the tabs from that cache at once. onTabsLoaded stores
 * the fresh list in the cache and builds tabs only when no cache was used. It also underlines a
 * customer service link that opens an online chat, and reapplies that link's visibility on every
 * resume.
 */
package com.drarivel.android.ui.wallets;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.drarivel.android.R;
import com.drarivel.android.SocialApplication;
import com.drarivel.android.base.BaseContract;
import com.drarivel.android.base.BaseFragment;
import com.drarivel.android.databinding.PayBaseBinding;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.network.bean.PayConfigResponse;
import com.drarivel.android.network.bean.PayConfigResponse.PayConfigItem;
import com.drarivel.android.prefs.AppPrefs;
import com.drarivel.android.prefs.GemCachePrefHelper;
import com.drarivel.android.ui.home.visibility.HomeVisibilityHelper;
import com.drarivel.android.ui.message.TabEntity;
import com.drarivel.android.ui.pay.contract.VipContract;
import com.drarivel.android.ui.pay.fragment.GemPayFragment;
import com.drarivel.android.ui.pay.presenter.PayConfigPresenter;
import com.drarivel.android.util.HelpUtils.UdeskChatHelper;
import com.drarivel.android.widget.tab.CustomBean;
import com.cloud.im.util.DimenUtils;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The presenter is typed as VipContract.View2 and made by newPresenter; the fragment receives its
 * callbacks through the VipContract.Presenter methods it implements, such as onTabsLoaded.
 */
public class GemsWalletFragment extends BaseFragment<PayBaseBinding, VipContract.View2> implements VipContract.Presenter {

    /**
     * Titles of the added tabs; setupTabs appends to this list and copies it into tabTitles, which
     * TabPagerAdapter reads by page position.
     */
    private ArrayList<CustomTabEntity> tabItems = new ArrayList<>();
    private String[] tabTitles;
    /**
     * True once cached channels were drawn; after that, onTabsLoaded only refreshes the cache.
     */
    private boolean hasCachedTabs;

    @Override
    protected BaseContract.Presenter createPresenter() {
        return  newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wallets_gem;
    }


    @Override
    protected void initData() {
        super.initData();
    }


    @Override
    protected void initView(View view) {
        // setFlags replaces all of the paint's flags with the underline flag, so anti-aliasing is
        // turned back on in the next line.
        binding.textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        binding.textView.getPaint().setAntiAlias(true);
        binding.textView.setOnClickListener(GemsWalletFragment::onCustomerServiceClick);

        // Load payment configurations
        presenter.fetchPaymentConfig(1);

        // Read after the request is sent, so the cached tabs are built synchronously here, before
        // any response arrives.
        ArrayList<PayConfigItem> cacheList = GemCachePrefHelper.getInstance().getGemChannelCache();
        if (cacheList != null && cacheList.size() > 0) {
            hasCachedTabs = true;
            setupTabs(cacheList);
        }
    }

    private static void onCustomerServiceClick(View v) {
        MobclickAgent.onEvent(SocialApplication.getAppContext(), "online_cs");
        UdeskChatHelper.getInstance().startChat(SocialApplication.getAppContext());
    }

    @Override
    protected void onResumeView() {
        super.onResumeView();
        // The link's visibility is reapplied on every resume, not only at setup.
        HomeVisibilityHelper.updateVisibility(binding.textView);
    }

    protected VipContract.View2 newPresenter() {
        return  new PayConfigPresenter();
    }

    @Override
    public void onTabsLoaded(IBaseResponse<PayConfigResponse> response) {
        // A missing response, payload or item list leaves both cache and tabs unchanged.
        if (response == null || response.getData() == null || response.getData().getItems() == null) {
            return;
        }

        GemCachePrefHelper.getInstance().saveGemChannelCache(response.getData().getItems());
        if (hasCachedTabs){
            return;
        }

        setupTabs(response.getData().getItems());
    }


    private void setupTabs(ArrayList<PayConfigItem> items) {
        // An empty list builds nothing and leaves any earlier pager in place.
        if (items.size() == 0) {
            return;
        }

        // Create tabs and fragments for each channel
        List<CustomBean> customBeans = new ArrayList<>();
        ArrayList<Fragment> fragments = new ArrayList<>();
        final Set<String> paySdkList = AppPrefs.getInstance().getPaySdkList();

        for (int i = 0; i < items.size(); i++) {
            final PayConfigResponse.PayConfigItem item = items.get(i);
            // Channels with restrict type 1 are kept only when their id, as a string, is in the
            // stored pay SDK set, and id 10 is always skipped; e.g. ids 3 (restricted, absent from
            // the set), 10 and 7 (unrestricted) yield one tab, for 7.
            if (item.getRestrictType() == 1) {
                if (!paySdkList.contains(String.valueOf(item.getId()))) {
                    continue;
                }
            }

            if (item.getId() == 10) {
                continue;
            }

            final String channelTitle = item.getTitle();
            // The title, fragment and custom bean are added in the same pass, so their indexes
            // line up within one call.
            tabItems.add(new TabEntity(channelTitle));

            GemPayFragment fragment = GemPayFragment.newInstance(
                    item.getId(),
                    channelTitle);
            fragments.add(fragment);

            // Carries the channel type, highlight color and icon URL that the tab layout uses for
            // this tab.
            final CustomBean customBean = new CustomBean();
            customBean.setChannelType(item.getChannelType());
            customBean.setSelectColor(item.getSelectColor());
            customBean.setIconUrl(item.getIconUrl());

            customBeans.add(customBean);
        }

        // Set up tab titles
        if (tabItems.size() > 0) {
            tabTitles = new String[tabItems.size()];
            for (int j = 0; j < tabItems.size(); j++) {
                CustomTabEntity tabEntity = tabItems.get(j);
                tabTitles[j] = tabEntity.getTabTitle();
            }
        }

        // Create and set adapter
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        pagerAdapter.setFragments(fragments);
        // Setting the offscreen limit to the page count keeps every channel page alive while
        // swiping.
        binding.viewPager.setOffscreenPageLimit(fragments.size());
        binding.viewPager.setAdapter(pagerAdapter);
        binding.viewPager.setCurrentItem(0);
        if (DimenUtils.isTablet()) {
            binding.tabLayout.setTabWidth(100);
        }
        binding.tabLayout.setViewPager(binding.viewPager);
        binding.tabLayout.setCustomBeans(customBeans);
    }

    /**
     * Child-fragment pager over the list passed to setFragments, which must be called before the
     * pager asks for getCount. Page titles come from the outer tabTitles array, which must be at
     * least as long as that list.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {
        private ArrayList<Fragment> fragments;

        public void setFragments(ArrayList<Fragment> fragments) {
            this.fragments = fragments;
        }

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    @Override
    public Context getContext2() {
        return context;
    }
    /**
     * The loading, error and empty callbacks do nothing in this fragment.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError() {

    }

    @Override
    public void showEmpty() {

    }
}
