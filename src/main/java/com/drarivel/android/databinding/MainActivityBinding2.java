/*
 * Declares the public, final view references for a layout with a RelativeLayout toolbar, a
 * FlycoTabLayout, an RtlViewPager, two ImageViews and several plain Views. MainActivityBindingImpl
 * fills them from its resolved bindings array, and they stay fixed for the binding's lifetime.
 */
package com.drarivel.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.booking.rtlviewpager.RtlViewPager;
import com.drarivel.android.widget.flyco.FlycoTabLayout;

public abstract class MainActivityBinding2 extends ViewDataBinding {
  @NonNull
    public final ConstraintLayout bottomMargin;

  @NonNull
    public final ImageView clear;

  @NonNull
    public final View navigation;

  @NonNull
    public final ImageView service;

  @NonNull
    public final View statusView;

  @NonNull
    public final FlycoTabLayout tabLayout;

  @NonNull
    public final RelativeLayout toolbar;

  @NonNull
    public final View touchBlockView;

  @NonNull
    public final View vBlack;

  @NonNull
    public final RtlViewPager viewPager;


    /**
     * Arguments are positional, and several share the type View or ImageView. A subclass that
     * swaps two of them still compiles but wires the wrong views. Each view is stored as given
     * once the base class is set up.
     */
    protected MainActivityBinding2(DataBindingComponent _bindingComponent, View _root,
        int _localFieldCount, ConstraintLayout bottomMargin, ImageView clear, View navigation,
        ImageView service, View statusView, FlycoTabLayout tabLayout, RelativeLayout toolbar,
        View touchBlockView, View vBlack, RtlViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomMargin = bottomMargin;
        this.clear = clear;
        this.navigation = navigation;
        this.service = service;
        this.statusView = statusView;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.touchBlockView = touchBlockView;
        this.vBlack = vBlack;
        this.viewPager = viewPager;
    }

}
