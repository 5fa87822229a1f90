/*
 * Holds typed references for a tabbed page: a title, a CommonTabLayout tab strip above a
 * ViewPager, two plain background or separator Views and a send TextView. A subclass passes the
 * views it finds in its layout to the protected constructor. The constructor keeps them in public
 * final fields, so callers can use them directly after inflation.
 */
package com.drarivel.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;

public abstract class AbstractSendTabPageBinding extends ViewDataBinding {
    @NonNull
    public final TextView sendButton;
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
     * The two TextViews and the two plain Views share types, so a subclass that passes them in
     * swapped positions still compiles but wires the wrong view to each field.
     */
    protected AbstractSendTabPageBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , android.widget.TextView sendButton
            , com.flyco.tablayout.CommonTabLayout tabLayout
            , android.widget.TextView titleText
            , android.view.View vBgView
            , android.view.View dividerView
            , androidx.viewpager.widget.ViewPager viewPager
    ) {
        super(bindingComponent, root, localFieldCount);
        this.sendButton = sendButton;
        this.tabLayout = tabLayout;
        this.titleText = titleText;
        this.vBgView = vBgView;
        this.dividerView = dividerView;
        this.viewPager = viewPager;
    }

}
