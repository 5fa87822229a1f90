/*
 * Builds a four-page tab screen. Four titles from string resources become tab entries, and each is
 * paired by index with one child fragment in a ViewPager. Tapping a tab moves the pager, and
 * swiping a page moves the tab strip, so the two stay in step both ways. Setup runs from initView
 * and ends by selecting the first page.
 */
package com.drarivel.android.ui.square;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.drarivel.android.R;
import com.drarivel.android.base.BaseLazyFragment;
import com.drarivel.android.databinding.TabPagerBindingBase;
import com.drarivel.android.ui.message.TabEntity;
import com.drarivel.android.ui.square.fragment.NoVipSquareFragment;
import com.drarivel.android.ui.square.fragment.SquareFriendFragment;
import com.drarivel.android.ui.square.fragment.SquareVipFragment;
import com.drarivel.android.ui.square.fragment.VipSquareFragment;
import com.drarivel.android.util.ResourceUtils;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class SquareFragment extends BaseLazyFragment<TabPagerBindingBase> {

    /**
     * The titles are resolved when the fragment object is created. Their order must match the
     * order in which setupViewPager adds fragments, because getPageTitle indexes this array by
     * page position.
     */
    private String[] tabTitles = {ResourceUtils.getResources2().getString(R.string.sq_host), ResourceUtils.getResources2().getString(R.string.home_online),
        ResourceUtils.getResources2().getString(R.string.title_square_vip), ResourceUtils.getResources2().getString(R.string.title_square_all)};
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_square;
    }

    @Override
    protected void initView(View view) {
        setupViewPager();
    }


    private void setupViewPager() {
        // Create fragment list
        ArrayList<Fragment> fragments = new ArrayList<>();
        // Add tab entities
        tabEntities.clear();
        for (String tabTitle : tabTitles) {
            // The entities list is a field, so it is cleared first to keep a rerun from duplicating the tabs.
            tabEntities.add(new TabEntity(tabTitle));
        }
        // The page at position i shows under tabTitles[i]. Adding or reordering a fragment needs
        // the same change to tabTitles, because getPageTitle reads the array by page index.
        fragments.add(new VipSquareFragment());
        fragments.add(new NoVipSquareFragment());
        fragments.add(new SquareFriendFragment());
        fragments.add(new SquareVipFragment());

        binding.tabLayout.setTabData(tabEntities);
        binding.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                binding.viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // The child fragment manager is used because the pages are nested inside this fragment.
        SquareAdapter adapter = new SquareAdapter(getChildFragmentManager());
        adapter.setFragments(fragments);
        // With four pages, a limit of 3 keeps every other page's view alive from any position, so
        // switching tabs does not rebuild them.
        binding.viewPager.setOffscreenPageLimit(3);
        binding.viewPager.setAdapter(adapter);
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Passes swipes back to the tab strip; together with onTabSelect, this keeps the
                // strip and the pager in step.
                binding.tabLayout.setCurrentTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Both are set to 0 so the pager and the tab strip start on the same page.
        binding.viewPager.setCurrentItem(0);
        binding.tabLayout.setCurrentTab(0);
    }

    /**
     * Serves a list built beforehand. setFragments must run before the adapter is attached,
     * because getCount reads the list without a null check.
     */
    private class SquareAdapter extends FragmentPagerAdapter {
        private ArrayList<Fragment> fragments;

        public void setFragments(ArrayList<Fragment> fragments) {
            this.fragments = fragments;
        }

        public SquareAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Reads the outer fragment's array, which works because this adapter is an inner,
            // non-static class.
            return tabTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
