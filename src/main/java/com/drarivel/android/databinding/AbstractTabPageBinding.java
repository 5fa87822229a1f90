/*
 * Gives typed access to five views of a tabbed dialog: a title, a CommonTabLayout, two plain views
 * and a ViewPager. A subclass finds them and passes them to the constructor, which stores them
 * once.
 */
package com.drarivel.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;

/**
 * Views of room_contribtion_dialog: a title, the tab bar and the pager of the contribution lists.
 */
public abstract class AbstractTabPageBinding extends ViewDataBinding {
    @NonNull
    public final CommonTabLayout tabLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final View vBgView;
    @NonNull
    public final View dividerView;
    @NonNull
    public final ViewPager viewPager;

    /**
     * Arguments bind by position, so vBgView and dividerView, both plain View, could be swapped by
     * a subclass without any compile error.
     */
    protected AbstractTabPageBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , CommonTabLayout tabLayout
            , TextView titleText
            , View vBgView
            , View dividerView
            , ViewPager viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.tabLayout = tabLayout;
        this.titleText = titleText;
        this.vBgView = vBgView;
        this.dividerView = dividerView;
        this.viewPager = viewPager;
    }
}
