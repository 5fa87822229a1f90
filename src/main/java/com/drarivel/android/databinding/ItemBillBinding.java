/*
 * Declares the icon and three text views of a bill row binding, and gives static inflate methods
 * that build it from get_coin_list_item. The protected constructor stores the views that a
 * subclass supplies. The three-argument inflate delegates to the four-argument one with
 * DataBindingUtil's default component.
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
 * Views of one bill row.
 */
public abstract class ItemBillBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final TextView tvAction;

    @NonNull
    public final TextView tvDiamond;

    @NonNull
    public final TextView tvTime;

    /**
     * Parameter order is ivIcon, tvAction, tvDiamond, tvTime. Because the last three are all
     * TextViews, a subclass that passes them out of order still compiles.
     */
    protected ItemBillBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView ivIcon
        , TextView tvAction
        , TextView tvDiamond
        , TextView tvTime
    ) {
        super(bindingComponent, root, localFieldCount);
        this.ivIcon = ivIcon;
        this.tvAction = tvAction;
        this.tvDiamond = tvDiamond;
        this.tvTime = tvTime;
    }

    @NonNull
    public static ItemBillBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the default DataBindingComponent when the caller has none to pass.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * If attachToRoot is true, the inflated row is added to root. Otherwise root, which may be
     * null, only supplies layout parameters.
     */
    @NonNull
    public static ItemBillBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds while get_coin_list_item produces a subclass of this class.
        return (ItemBillBinding) DataBindingUtil.inflate(inflater, R.layout.get_coin_list_item, root, attachToRoot, bindingComponent);
    }
}
