/*
 * Holds the eight views of a limited-time gem product row and inflates the item_limited_gems
 * layout. ItemLimitedGemsBinding, which binds that layout, is the subclass that fills these fields
 * through the constructor. Callers use a static inflate overload, and the short one adds
 * DataBindingUtil's default component.
 */
package com.drarivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.drarivel.android.R;

/**
 * Views of one limited-time gem product.
 */
public abstract class ItemLimitedProductBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivBackground;

    @NonNull
    public final ImageView ivIcon;

    /**
     * The only container field; its type must match the LinearLayout the subclass casts from its
     * bindings array.
     */
    @NonNull
    public final LinearLayout layoutContent;

    @NonNull
    public final TextView tvDiamond;

    @NonNull
    public final TextView tvLabel;

    @NonNull
    public final TextView tvPrice;

    @NonNull
    public final TextView tvSave;

    @NonNull
    public final TextView tvSold;

    /**
     * Stores the eight views in the order given, so a subclass must pass them in exactly this
     * parameter order.
     */
    protected ItemLimitedProductBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView ivBackground
        , ImageView ivIcon
        , LinearLayout layoutContent
        , TextView tvDiamond
        , TextView tvLabel
        , TextView tvPrice
        , TextView tvSave
        , TextView tvSold
    ) {
        super(bindingComponent, root, localFieldCount);
        this.ivBackground = ivBackground;
        this.ivIcon = ivIcon;
        this.layoutContent = layoutContent;
        this.tvDiamond = tvDiamond;
        this.tvLabel = tvLabel;
        this.tvPrice = tvPrice;
        this.tvSave = tvSave;
        this.tvSold = tvSold;
    }

    /**
     * Defers to the four-argument overload with the default component.
     */
    @NonNull
    public static ItemLimitedProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemLimitedProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds while item_limited_gems produces a subclass of this class.
        return (ItemLimitedProductBinding) DataBindingUtil.inflate(inflater, R.layout.item_limited_gems, root, attachToRoot, bindingComponent);
    }
}
