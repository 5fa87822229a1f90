/*
 * Serves pages from the list it was given; the list is kept, not copied, and getItem returns the
 * listed instance.
 */
package com.drarivel.android.base;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager over a fixed list of pages; only the current page is resumed.
 */
public class FragmentListAdapter extends FragmentPagerAdapter {

    private final List<Fragment> pages;

    public FragmentListAdapter(FragmentManager manager, List<Fragment> pages) {
        // With this behavior, off-screen pages never reach resumed, so BaseLazyFragment's resume
        // and pause drive each page's visibility.
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.pages = pages;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }
}
