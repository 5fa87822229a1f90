/*
 * Hosts two ranking pages in a ViewPager under a tab strip: DailyRankFragment2 first, then
 * RankFragment, with tab labels taken from string resources. initView builds the fragment and tab
 * lists before wiring the pager and tabs, because the wiring reads those lists. Selecting a page
 * moves the tab strip, and selecting a tab moves the pager, so the two stay in sync.
 */
package com.drarivel.android.ui.rank;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.drarivel.android.R;
import com.drarivel.android.base.BaseLazyFragment;
import com.drarivel.android.databinding.RankTabFragmentBinding;
import com.drarivel.android.ui.message.TabEntity;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class RankTabFragment extends BaseLazyFragment<RankTabFragmentBinding> {
    List<String> titles;
    ArrayList<Fragment> fragments;

    private ArrayList<CustomTabEntity> tabItems = new ArrayList<>();
    /**
     * The defaults are overwritten with localized strings in initData. Their order must match the
     * order in fragments.
     */
    private String[] tabNames=new String[] { "Daily" ,"Weekly"};

    @Override
    protected void initView(View rootView) {
        initData();
        initPagerAndTabs();
    }

    private void initData() {
        tabNames[0] = getString(R.string.daily);
        tabNames[1] = getString(R.string.weekly);
        fragments = new ArrayList<>();
        // Index 0 is the daily page and index 1 the weekly page, matching tabNames.
        fragments.add(new DailyRankFragment2());
        fragments.add(new RankFragment());

        for (String tabName : tabNames) {
            tabItems.add(new TabEntity(tabName));
        }
    }


    protected void initPagerAndTabs() {
        // Keeps the tab strip on the page the user swiped to.
        binding.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                binding.tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // A limit equal to the page count keeps every page attached once created, so neither is
        // torn down when the other is shown.
        binding.viewPager.setOffscreenPageLimit(fragments.size());
        binding.viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        // One tab per name. Its index must line up with the fragment list used by the adapter.
        binding.tabLayout.setTabData(tabItems);
        binding.tabLayout.setOnTabSelectListener(new OnTabSelectListener(){
            @Override
            public void onTabSelect(int position) {
                // The reverse direction: a tab tap moves the pager.
                binding.viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Opens on the daily page.
        binding.viewPager.setCurrentItem(0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.heros_rank_fragment;
    }
}
