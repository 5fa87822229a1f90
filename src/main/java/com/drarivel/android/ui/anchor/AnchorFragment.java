/*
 * Hosts the anchor plaza screen: a three-page ViewPager of plaza fragments kept in step with a tab
 * layout, plus a horizontal strip of nation flags. initView sets the tab titles from string
 * resources, builds the fragments and tabs, and links page changes and tab taps both ways.
 * initNationList reads the nation list from a bundled JSON asset, picks a default nation from the
 * device country, saves it in AppPrefs and highlights it. Tapping a flag updates the same
 * preference and posts the EVENT_NATION_CODE string on EventBus. The rank icon logs an analytics
 * event and opens RankActivity.
 */
package com.drarivel.android.ui.anchor;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drarivel.android.R;
import com.drarivel.android.SocialApplication;
import com.drarivel.android.base.BaseLazyFragment;
import com.drarivel.android.databinding.AnchorPlazaBinding;
import com.drarivel.android.prefs.AppPrefs;
import com.drarivel.android.ui.anchor.adapter2.NationFlagAdapter;
import com.drarivel.android.ui.anchor.bean.NationListResponse;
import com.drarivel.android.ui.anchor.plaza.AnchorPlazaFragment;
import com.drarivel.android.ui.anchor.plaza.AnchorPlazaFragment2;
import com.drarivel.android.ui.anchor.plaza.HotAnchorPlazaFragment;
import com.drarivel.android.ui.message.TabEntity;
import com.drarivel.android.ui.rank.RankActivity;
import com.drarivel.android.util.JsonUtils;
import com.drarivel.android.util.LocationUtils;
import com.drarivel.android.util.Logger;
import com.drarivel.android.util.StringUtils;
import com.drarivel.android.widget.CustomLinearLayoutManager;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AnchorFragment extends BaseLazyFragment<AnchorPlazaBinding> {

    // Country codes that are shown under the ARABIC nation
    public static final List<String> arabicCountries = Arrays.asList("DZ", "BH", "TD", "KM", "DJ", "EG",
            "ER", "IQ", "PK", "MY", "JO", "KW", "LB", "LY", "MR", "MA", "OM", "PS", "QA", "SA", "SO",
            "SD", "SY", "TZ", "TN", "AE", "YE", "TR");

    /**
     * The placeholder titles are replaced in initView; tabTitles[i] is the title for
     * fragments.get(i), because TabsAdapter uses the same index for both.
     */
    private String[] tabTitles = {"Online", "Bonus", "Active"};
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> tabItems = new ArrayList<>();

    /**
     * Stays GLOBAL until initNationList resolves the device country.
     */
    private String nation = "GLOBAL";

    @Override
    protected void initView(View view) {
        binding.ivRank.setOnClickListener(this::onRankClick);

        // The localized titles must be set before the loop below builds tabItems from them.
        tabTitles[0] = getString(R.string.home_online);
        tabTitles[1] = getString(R.string.bonus);
        tabTitles[2] = getString(R.string.tag_46);

        for (String title : tabTitles) {
            tabItems.add(new TabEntity(title));
        }
        // The order of these adds defines the page order and must line up with tabTitles.
        fragments.add(AnchorPlazaFragment2.newInstance());
        fragments.add(AnchorPlazaFragment.newInstance());
        fragments.add(HotAnchorPlazaFragment.newInstance());
        // Uses the child fragment manager so the pages are managed inside this fragment.
        binding.viewPager.setAdapter(new TabsAdapter(getChildFragmentManager()));
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                binding.tabLayout.setCurrentTab(i);
            }

        });
        binding.viewPager.setCurrentItem(0);
        initNationList();
        binding.tabLayout.setViewPager(binding.viewPager);
        binding.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int i) {
                binding.viewPager.setCurrentItem(i);
            }

            @Override
            public void onTabReselect(int i) {
            }
        });
        // Adds an icon to the second tab, index 1.
        binding.tabLayout.addTitleIcon(1, R.drawable.icon_title_bouns, 20, 16, -2, 10);
    }

    private void onRankClick(View view) {
        // Logs the Umeng analytics event before opening the ranking screen.
        MobclickAgent.onEvent(SocialApplication.getAppContext(), "rank_online_vj");
        RankActivity.start(activity);
    }

    /**
     * Pager adapter over the prebuilt fragments list; the count is that list's size, three pages
     * as built in initView.
     */
    private class TabsAdapter extends FragmentPagerAdapter {

        public TabsAdapter(FragmentManager fm) {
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
    protected int getLayoutId() {
        return R.layout.anchor_plaza_fragment;
    }


    private void initNationList() {
        NationFlagAdapter flagAdapter = new NationFlagAdapter();
        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(getSafeContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.rvNation.setLayoutManager(linearLayoutManager);
        binding.rvNation.setAdapter(flagAdapter);
        flagAdapter.setNewData(loadNationList());
        // The country code is upper-cased so it matches the upper-case codes, so "eg" becomes
        // "EG", is found in arabicCountries and gives ARABIC, while "FR" matches nothing and gives
        // GLOBAL.
        String country = LocationUtils.getDeviceCountry(SocialApplication.getAppContext()).toUpperCase();
        if (arabicCountries.contains(country)) {
            nation = "ARABIC";
        } else if ("IN".equals(country)) {
            nation = "IN";
        } else if ("ID".equals(country)) {
            nation = "ID";
        } else if ("US".equals(country)) {
            nation = "US";
        } else if ("TR".equals(country)) {
            nation = "TR";
        } else if ("MY".equals(country)) {
            nation = "MY";
        } else if ("PK".equals(country)) {
            nation = "PK";
        } else {
            nation = "GLOBAL";
        }
        Logger.info("nation", "nation-old-" + country + "-nation-name-" + nation);
        // The nation is saved before it is highlighted, and notifyDataSetChanged redraws the strip
        // so the selected flag shows.
        AppPrefs.getInstance().setNationCode(nation);
        flagAdapter.setSelectedNation(nation);
        flagAdapter.notifyDataSetChanged();
        // The cast selects the OnItemClickListener type, and flagAdapter is passed along so the
        // click handler can update the selection.
        flagAdapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter, view, position) -> onNationItemClick(flagAdapter, adapter, view, position));
    }

    private void onNationItemClick(NationFlagAdapter flagAdapter, BaseQuickAdapter adapter, View view, int position) {

        // The asset is read again on each tap and the entry at the tapped position is taken; this
        // matches the shown row because both lists come from the same file.
        nation = loadNationList().get(position).getNationName();
        AppPrefs.getInstance().setNationCode(nation);
        // The event is posted after the preference is saved, so a listener that reads AppPrefs
        // sees the new nation.
        EventBus.getDefault().post("EVENT_NATION_CODE");
        flagAdapter.setSelectedNation(nation);
        flagAdapter.notifyDataSetChanged();
    }

    /**
     * Reads the nation_heard_bean asset as a string and parses it into a NationListResponse,
     * returning its result list. If any exception is thrown, such as a missing asset or bad JSON,
     * it prints the stack trace and returns the empty list it started with.
     */
    private List<NationListResponse.NationInfo> loadNationList() {
        List<NationListResponse.NationInfo> nationList = new ArrayList<>();
        try {
            String json = StringUtils.readStreamToString(activity.getAssets().open("nation_heard_bean"));
            NationListResponse tempResponse = JsonUtils.fromJson(json, NationListResponse.class);
            nationList = tempResponse.getResult();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return nationList;
    }
}
