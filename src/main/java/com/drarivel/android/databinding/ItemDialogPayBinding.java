/*
 * Declares the typed holder for the item_dialog_pay layout, with public fields for a top
 * background view, two images and three text views, plus inflate helpers. The inflate calls go
 * through DataBindingUtil with R.layout.item_dialog_pay, which creates the concrete binding. That
 * binding fills these fields once in the constructor, and they stay fixed for the object's life.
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
 * Views of one gem product.
 */
public abstract class ItemDialogPayBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imgHot;

    @NonNull
    public final ImageView svgPay;

    @NonNull
    public final TextView tvMoney;

    @NonNull
    public final TextView tvSave;

    @NonNull
    public final TextView tvValue;

    /**
     * Held as a plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View vTopBg;

    /**
     * Arguments arrive in field-name order, not layout order. A subclass must pass each view in
     * the matching position, because three share the TextView type and a swap among them would not
     * be caught by the compiler.
     */
    protected ItemDialogPayBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView imgHot
        , ImageView svgPay
        , TextView tvMoney
        , TextView tvSave
        , TextView tvValue
        , View vTopBg
    ) {
        super(bindingComponent, root, localFieldCount);
        this.imgHot = imgHot;
        this.svgPay = svgPay;
        this.tvMoney = tvMoney;
        this.tvSave = tvSave;
        this.tvValue = tvValue;
        this.vTopBg = vTopBg;
    }

    @NonNull
    public static ItemDialogPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form with the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemDialogPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds while item_dialog_pay produces a subclass of this class.
        return (ItemDialogPayBinding) DataBindingUtil.inflate(inflater, R.layout.item_dialog_pay, root, attachToRoot, bindingComponent);
    }
}
