/*
 * Keeps the tab strip and the view pager of charmers_rank_fragment as public final fields, so a
 * caller can link tabs to pages. A subclass passes both views to the protected constructor, which
 * stores them after the base class receives the root and field count.
 */
package com.drarivel.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of charmers_rank_fragment that callers read; CharmersRankFragmentBinding finds them in the inflated layout.
 */
public abstract class RankPagerBinding extends ViewDataBinding {

    @NonNull
    public final com.flyco.tablayout.CommonTabLayout tabLayout;
    @NonNull
    public final com.booking.rtlviewpager.RtlViewPager viewPager;

    protected RankPagerBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , com.flyco.tablayout.CommonTabLayout tabLayout
            , com.booking.rtlviewpager.RtlViewPager viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
}
