/*
 * Exposes the tab layout and the standard ViewPager of the ranking screen as final fields. A
 * subclass supplies both to the protected constructor, which passes the root and field count up
 * before storing them.
 */
package com.drarivel.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;

/**
 * Views of the ranking tabs.
 */
public abstract class RankTabFragmentBinding extends ViewDataBinding {

    @NonNull
    public final CommonTabLayout tabLayout;

    @NonNull
    public final ViewPager viewPager;

    protected RankTabFragmentBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , CommonTabLayout tabLayout
        , ViewPager viewPager
    ) {
        super(bindingComponent, root, localFieldCount);
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
}
