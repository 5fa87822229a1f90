/*
 * Holds typed references to a paged boost screen: an RtlViewPager, previous and next arrows, an
 * indicator row, title and content text, an animation image, and back and boost buttons. A
 * subclass finds each view and passes it to the single constructor, which stores them in final
 * fields that never change afterwards.
 */
package com.drarivel.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of activity_boost that callers read; BoostBindingImpl finds them in the inflated layout.
 */
public abstract class ActivityBoostBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.LinearLayout indicatorLayout;
    @NonNull
    public final android.widget.ImageView backButton;
    @NonNull
    public final android.widget.ImageView prevButton;
    @NonNull
    public final android.widget.ImageView nextButton;
    @NonNull
    public final android.widget.TextView boostButton;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView contentText;
    @NonNull
    public final android.widget.ImageView animView;
    @NonNull
    public final com.booking.rtlviewpager.RtlViewPager viewPager;

    /**
     * Arguments are matched by position, and several ImageView and TextView parameters sit side by
     * side, so a subclass could swap, say, prevButton and nextButton without a compile error.
     */
    protected ActivityBoostBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , android.widget.LinearLayout indicatorLayout
            , android.widget.ImageView backButton
            , android.widget.ImageView prevButton
            , android.widget.ImageView nextButton
            , android.widget.TextView boostButton
            , android.widget.TextView titleText
            , android.widget.TextView contentText
            , android.widget.ImageView animView
            , com.booking.rtlviewpager.RtlViewPager viewPager) {
        // localFieldCount goes to ViewDataBinding, which uses it to size its table of observed
        // fields.
        super(bindingComponent, root, localFieldCount);
        this.indicatorLayout = indicatorLayout;
        this.backButton = backButton;
        this.prevButton = prevButton;
        this.nextButton = nextButton;
        this.boostButton = boostButton;
        this.titleText = titleText;
        this.contentText = contentText;
        this.animView = animView;
        this.viewPager = viewPager;
    }
}
