/*
 * Declares the typed holder for item_dialog_subscription_pay, whose layout holds a top background
 * view, two images and eight text views. Static inflate helpers go through DataBindingUtil to
 * create the concrete binding. That binding locates every view and passes it to the constructor
 * here, and the public final fields never change afterwards.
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
 * Views of one subscription plan.
 */
public abstract class ItemDialogSubscriptionPayBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imgFreeDay;

    @NonNull
    public final ImageView imgSelected;

    @NonNull
    public final TextView tvFreeContent;

    @NonNull
    public final TextView tvFreeDay;

    @NonNull
    public final TextView tvFreeTitle;

    @NonNull
    public final TextView tvMonths;

    @NonNull
    public final TextView tvMonthsContent;

    @NonNull
    public final TextView tvSave;

    @NonNull
    public final TextView tvTotal;

    @NonNull
    public final TextView tvTotalDel;

    @NonNull
    public final View vTopBg;

    /**
     * Eleven views arrive in field-name order, and eight of them share the TextView type. The
     * compiler checks only the types, so a subclass must keep positions matched by hand; for
     * example, tvTotal and tvTotalDel sit next to each other and are easy to swap.
     */
    protected ItemDialogSubscriptionPayBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView imgFreeDay
        , ImageView imgSelected
        , TextView tvFreeContent
        , TextView tvFreeDay
        , TextView tvFreeTitle
        , TextView tvMonths
        , TextView tvMonthsContent
        , TextView tvSave
        , TextView tvTotal
        , TextView tvTotalDel
        , View vTopBg
    ) {
        super(bindingComponent, root, localFieldCount);
        this.imgFreeDay = imgFreeDay;
        this.imgSelected = imgSelected;
        this.tvFreeContent = tvFreeContent;
        this.tvFreeDay = tvFreeDay;
        this.tvFreeTitle = tvFreeTitle;
        this.tvMonths = tvMonths;
        this.tvMonthsContent = tvMonthsContent;
        this.tvSave = tvSave;
        this.tvTotal = tvTotal;
        this.tvTotalDel = tvTotalDel;
        this.vTopBg = vTopBg;
    }

    @NonNull
    public static ItemDialogSubscriptionPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form with the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemDialogSubscriptionPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds while item_dialog_subscription_pay produces a subclass of this class.
        return (ItemDialogSubscriptionPayBinding) DataBindingUtil.inflate(inflater, R.layout.item_dialog_subscription_pay, root, attachToRoot, bindingComponent);
    }
}
