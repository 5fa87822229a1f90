/*
 * Declares the view references of the home page layout for a concrete subclass to fill; it
 * inflates nothing and binds no values itself. The subclass maps the views, including a nested
 * binding for an included list layout, and passes them all to the constructor, which stores them
 * in final public fields.
 */
package com.drarivel.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.drarivel.android.base.recyclerview.view.MultiStateView;

/**
 * Views of the home page: the country, nearby, VIP and boost buttons over the list, which sits in a state view.
 */
public abstract class HomeTopBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout clTop;

    @NonNull
    public final FrameLayout contentView;

    @NonNull
    public final ImageView boostButton;

    @NonNull
    public final ImageView countryFlag;

    @NonNull
    public final ImageView nearbyButton;

    @NonNull
    public final ImageView vipButton;

    /**
     * This is a nested binding rather than a view, and its own views are reached through it.
     */
    @NonNull
    public final IncludeHomeDefaultBinding listLayout;

    @NonNull
    public final MultiStateView loadLayout;

    /**
     * Arguments are stored in the order given. The subclass must pass each view in its matching
     * position, because four share the ImageView type and a swap would still compile.
     */
    protected HomeTopBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ConstraintLayout clTop
        , FrameLayout contentView
        , ImageView boostButton
        , ImageView countryFlag
        , ImageView nearbyButton
        , ImageView vipButton
        , IncludeHomeDefaultBinding listLayout
        , MultiStateView loadLayout
    ) {
        super(bindingComponent, root, localFieldCount);
        this.clTop = clTop;
        this.contentView = contentView;
        this.boostButton = boostButton;
        this.countryFlag = countryFlag;
        this.nearbyButton = nearbyButton;
        this.vipButton = vipButton;
        this.listLayout = listLayout;
        this.loadLayout = loadLayout;
    }
}
