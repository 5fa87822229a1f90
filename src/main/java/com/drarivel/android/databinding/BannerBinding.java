/*
 * Holds the dot row, back button and RtlViewPager of activity_details_photos as final fields. A
 * subclass sets them once through the protected constructor.
 */
package com.drarivel.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of activity_details_photos that callers read; BannerBindingImpl finds them in the inflated layout.
 */
public abstract class BannerBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.LinearLayout dotContainer;
    @NonNull
    public final android.widget.ImageView imgBack;
    @NonNull
    public final com.booking.rtlviewpager.RtlViewPager viewPager;

    /**
     * Subclasses pass views in parameter order. Each view is stored unchanged and kept for the
     * binding's whole life.
     */
    protected BannerBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , android.widget.LinearLayout dotContainer
            , android.widget.ImageView imgBack
            , com.booking.rtlviewpager.RtlViewPager viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.dotContainer = dotContainer;
        this.imgBack = imgBack;
        this.viewPager = viewPager;
    }
}
