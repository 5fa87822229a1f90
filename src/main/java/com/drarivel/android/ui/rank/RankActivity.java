/*
 * Shows a two-page ranking screen, a tab strip over a ViewPager, whose page order and background
 * colour depend on the stored user's type. initView sets up the status bar, then initTabs fills
 * the titles and fragments lists. initViewPager then uses those lists to size the offscreen limit,
 * build the adapter and bind the tabs. Users of type 5 or 3 see the heros page first, backed by
 * RankTabFragment; all others see charmers first, backed by RankPagerFragment. The tab listener
 * reads the type again to choose the background colour matching the selected title.
 */
package com.drarivel.android.ui.rank;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.drarivel.android.R;
import com.drarivel.android.base.BaseActivity;
import com.drarivel.android.databinding.RankActivityBinding;
import com.drarivel.android.prefs.AppPrefs;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class RankActivity extends BaseActivity<RankActivityBinding> {
    /**
     * Parallel lists indexed by page position: titles.get(i) labels fragments.get(i), so they must
     * stay the same length and order.
     */
    ArrayList<Fragment> fragments;
    List<String> titles;

    /**
     * Launches the screen from any context without extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, RankActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rank_activity;
    }

    @Override
    protected void initView() {
        initStatusBar();
        // Must run before initViewPager, which reads the fragments list created here; reversed,
        // fragments.size() would throw a NullPointerException.
        initTabs();
        initViewPager();
    }

    private void initTabs() {
        titles = new ArrayList<>();
        fragments = new ArrayList<>();
        // Example: a user of type 3 gets heros at position 0 with RankTabFragment, while a user of
        // type 1 gets charmers at position 0 with RankPagerFragment.
        if (AppPrefs.getInstance().getUserInfo().getType() == 5 || AppPrefs.getInstance().getUserInfo().getType() == 3) {
            titles.add(getString(R.string.heros));
            titles.add(getString(R.string.charmers));
            fragments.add(new RankTabFragment());
            fragments.add(new RankPagerFragment());
        } else {
            titles.add(getString(R.string.charmers));
            titles.add(getString(R.string.heros));
            fragments.add(new RankPagerFragment());
            fragments.add(new RankTabFragment());
        }
        binding.back.setOnClickListener(this::onCloseClick);
    }

    private void onCloseClick(View view) {
        finish();
    }

    private void initViewPager() {
        // The limit equals the page count, two here, so both pages are kept alive while swiping.
        binding.viewPager.setOffscreenPageLimit(fragments.size());
        binding.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        binding.tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // This branch must mirror the order in initTabs: for types 5 and 3, position 0 is
                // heros and gets the heros colour, otherwise position 0 is charmers, so each title
                // always gets its own colour.
                if (AppPrefs.getInstance().getUserInfo().getType() == 5 || AppPrefs.getInstance().getUserInfo().getType() == 3) {
                    if (position == 0) {
                        binding.content.setBackgroundColor(getResources().getColor(R.color.color_rank_content_heros));
                    } else {
                        binding.content.setBackgroundColor(getResources().getColor(R.color.color_rank_content_charmers));
                    }
                } else {
                    if (position == 0) {
                        binding.content.setBackgroundColor(getResources().getColor(R.color.color_rank_content_charmers));
                    } else {
                        binding.content.setBackgroundColor(getResources().getColor(R.color.color_rank_content_heros));
                    }
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Returns the instances built in initTabs rather than creating new ones; count and titles
        // come from the same lists.
        binding.viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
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
        // Builds the tabs from the adapter's page titles, so it is called after setAdapter.
        binding.tabLayout.setupWithViewPager(binding.viewPager);
    }

    @Override
    protected void initData() {
    }

}
