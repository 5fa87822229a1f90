/*
 * Hosts two rank pages in a ViewPager, with a tab bar kept in step both ways: selecting a page
 * moves the tab, and selecting a tab moves the page. initFragments must run before initViewPager,
 * because the pager adapter, the offscreen limit and the tab data all read the lists it fills.
 */
package com.drarivel.android.ui.rank;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.drarivel.android.R;
import com.drarivel.android.base.BaseLazyFragment;
import com.drarivel.android.databinding.RankPagerBinding;
import com.drarivel.android.ui.message.TabEntity;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class RankPagerFragment extends BaseLazyFragment<RankPagerBinding> {

    ArrayList<Fragment> pages;
    List<String> titles;

    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    /**
     * Defaults that initFragments replaces with localized strings. The array length sets the tab
     * count, which has to match the two pages.
     */
    private String[] tabTitles = {"Daily", "Weekly"};

    @Override
    protected int getLayoutId() {
        return R.layout.charmers_rank_fragment;
    }

    @Override
    protected void initView(View view) {
        initFragments();
        initViewPager();
    }

    private void initFragments() {
        tabTitles[0] = getString(R.string.daily);
        tabTitles[1] = getString(R.string.weekly);
        pages = new ArrayList<>();
        pages.add(new DailyRankFragment());
        pages.add(new CharmersDailyFragment());
        for (String tab : tabTitles) {
            tabEntities.add(new TabEntity(tab));
        }
    }

    protected void initViewPager() {
        binding.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int i) {
                binding.tabLayout.setCurrentTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
            @Override
            public void onPageScrolled(int i, float v, int i1) {}

        });
        // The limit equals the page count, so the page not shown is kept alive and switching tabs
        // does not rebuild it.
        binding.viewPager.setOffscreenPageLimit(pages.size());

        // The adapter hands back the fragment instances created in initFragments.
        binding.viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });

        // Tab data is set from the entities built in initFragments, one per title.
        binding.tabLayout.setTabData(tabEntities);
        binding.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int i) {

            }

            @Override
            public void onTabSelect(int i) {
                binding.viewPager.setCurrentItem(i);
            }
        });
        // Opens on the first tab.
        binding.viewPager.setCurrentItem(0);
    }
}
