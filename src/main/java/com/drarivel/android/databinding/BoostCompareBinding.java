/*
 * Holds four views of the boost comparison layout, an avatar and a bar for each of two rows, as
 * public final fields that a concrete binding fills once through the protected constructor.
 */
package com.drarivel.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the boost page that compares the two exposure bars.
 */
public abstract class BoostCompareBinding extends ViewDataBinding {

    @NonNull
    public final ImageView bodyAvatar;

    @NonNull
    public final View bodyBar;

    @NonNull
    public final ImageView headAvatar;

    @NonNull
    public final View headBar;

    /**
     * Subclasses pass views already found in the inflated layout; each is stored as given, so the
     * argument order must match this parameter order.
     */
    protected BoostCompareBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView bodyAvatar
        , View bodyBar
        , ImageView headAvatar
        , View headBar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.bodyAvatar = bodyAvatar;
        this.bodyBar = bodyBar;
        this.headAvatar = headAvatar;
        this.headBar = headBar;
    }
}
