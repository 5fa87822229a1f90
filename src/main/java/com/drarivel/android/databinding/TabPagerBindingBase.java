/*
 * Keeps the tab bar and view pager of a tab pager layout, set once by a subclass that looks them
 * up in the inflated tree.
 */
package com.drarivel.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class TabPagerBindingBase extends ViewDataBinding {

    @NonNull

    public final com.flyco.tablayout.CommonTabLayout tabLayout;

    @NonNull

    public final com.booking.rtlviewpager.RtlViewPager viewPager;

    /**
     * localFieldCount goes to ViewDataBinding, and both views are stored as passed.
     */
    protected TabPagerBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount
            , com.flyco.tablayout.CommonTabLayout tabLayout
            , com.booking.rtlviewpager.RtlViewPager viewPager
    ) {
        super(bindingComponent, root, localFieldCount);
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

}
