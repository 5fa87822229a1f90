/*
 * Declares the typed holder for item_dialog_subscription, a background image and two text views,
 * with inflate helpers that create the concrete binding through DataBindingUtil. The subclass
 * assigns the fields once in the constructor, using the views it reads from the inflated tree.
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
 * Views of one subscription banner page.
 */
public abstract class ItemDialogSubscriptionBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imgBg;

    @NonNull
    public final TextView tvBottom;

    @NonNull
    public final TextView tvCenter;

    /**
     * Takes tvBottom before tvCenter; both are TextView, so a subclass passing them in swapped
     * order would still compile but bind the wrong views.
     */
    protected ItemDialogSubscriptionBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView imgBg
        , TextView tvBottom
        , TextView tvCenter
    ) {
        super(bindingComponent, root, localFieldCount);
        this.imgBg = imgBg;
        this.tvBottom = tvBottom;
        this.tvCenter = tvCenter;
    }

    @NonNull
    public static ItemDialogSubscriptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent; attachToRoot decides whether the new view is
        // added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemDialogSubscriptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds while item_dialog_subscription produces a subclass of this class.
        return (ItemDialogSubscriptionBinding) DataBindingUtil.inflate(inflater, R.layout.item_dialog_subscription, root, attachToRoot, bindingComponent);
    }
}
