/*
 * Holds the icon, name and selection-marker views of a payment channel tab, and inflates
 * item_limited_select through DataBindingUtil. ItemLimitedSelectBinding, which binds that layout,
 * is the subclass that fills the fields. Both inflate overloads end in one DataBindingUtil call.
 */
package com.drarivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.drarivel.android.R;

/**
 * Views of one payment channel tab.
 */
public abstract class ItemLimitedTabBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final TextView tvName;

    /**
     * Typed only as View, so the layout may use any view type for this marker.
     */
    @NonNull
    public final View viewSelected;

    /**
     * Subclasses pass the three views in this order; they are stored once and never replaced.
     */
    protected ItemLimitedTabBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView ivIcon
        , TextView tvName
        , View viewSelected
    ) {
        super(bindingComponent, root, localFieldCount);
        this.ivIcon = ivIcon;
        this.tvName = tvName;
        this.viewSelected = viewSelected;
    }

    /**
     * Uses DataBindingUtil's default component and forwards to the overload below.
     */
    @NonNull
    public static ItemLimitedTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemLimitedTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds while item_limited_select produces a subclass of this class.
        return (ItemLimitedTabBinding) DataBindingUtil.inflate(inflater, R.layout.item_limited_select, root, attachToRoot, bindingComponent);
    }
}
