/*
 * Exposes the amount label, icon and mask view of a reward cell and inflates
 * holder_nine_lucky_panel into this type. The three-argument inflate delegates to the
 * four-argument one with the library's default component, so both paths share one resource and one
 * cast.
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
 * Views of one reward cell of the lucky panel.
 */
public abstract class RewardItemBinding extends ViewDataBinding {

    @NonNull
    public final TextView amountText;

    @NonNull
    public final ImageView iconImage;

    /**
     * Typed as a plain View, so any view class in the layout fits here.
     */
    @NonNull
    public final View maskView;

    protected RewardItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView amountText
        , ImageView iconImage
        , View maskView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.amountText = amountText;
        this.iconImage = iconImage;
        this.maskView = maskView;
    }

    @NonNull
    public static RewardItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // getDefaultComponent may return null when no default is set; the overload accepts null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * bindingComponent is handed to the library, which takes from it any binding adapters that
     * need a component.
     */
    @NonNull
    public static RewardItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds while holder_nine_lucky_panel produces a subclass of this class.
        return (RewardItemBinding) DataBindingUtil.inflate(inflater, R.layout.holder_nine_lucky_panel, root, attachToRoot, bindingComponent);
    }
}
