/*
 * Declares the typed holder for item_exchange, with two images (imgHot, imgIcon) and two text
 * views, plus static inflate helpers that let DataBindingUtil build the concrete binding. That
 * binding assigns the fields once in the constructor, and callers reach the views only through
 * these final references.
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
 * Views of one exchange product.
 */
public abstract class ItemExchangeBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imgHot;

    @NonNull
    public final ImageView imgIcon;

    @NonNull
    public final TextView tvBottom;

    @NonNull
    public final TextView tvContent;

    /**
     * Order is imgHot, imgIcon, tvBottom, tvContent. With two pairs of equal types, a subclass
     * that swaps within a pair still compiles, so positions must be kept.
     */
    protected ItemExchangeBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView imgHot
        , ImageView imgIcon
        , TextView tvBottom
        , TextView tvContent
    ) {
        super(bindingComponent, root, localFieldCount);
        this.imgHot = imgHot;
        this.imgIcon = imgIcon;
        this.tvBottom = tvBottom;
        this.tvContent = tvContent;
    }

    @NonNull
    public static ItemExchangeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default DataBindingComponent, which is null unless one was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemExchangeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds while item_exchange produces a subclass of this class.
        return (ItemExchangeBinding) DataBindingUtil.inflate(inflater, R.layout.item_exchange, root, attachToRoot, bindingComponent);
    }
}
