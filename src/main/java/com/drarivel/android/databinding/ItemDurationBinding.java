/*
 * Declares the typed holder for a duration option row: a check icon and three text views, with
 * inflate helpers that go through DataBindingUtil. Both inflate forms load
 * R.layout.item_room_price. The concrete binding assigns the fields once in its constructor.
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
 * Views of one room duration option.
 */
public abstract class ItemDurationBinding extends ViewDataBinding {

    @NonNull
    public final ImageView checkIcon;

    @NonNull
    public final TextView durationText;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final TextView numberText;

    /**
     * Three TextView parameters in a row (durationText, labelText, numberText) mean a subclass
     * could swap them without a compile error, so it must follow this exact order.
     */
    protected ItemDurationBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView checkIcon
        , TextView durationText
        , TextView labelText
        , TextView numberText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.checkIcon = checkIcon;
        this.durationText = durationText;
        this.labelText = labelText;
        this.numberText = numberText;
    }

    @NonNull
    public static ItemDurationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form, but with the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemDurationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds while item_room_price produces a subclass of this class.
        return (ItemDurationBinding) DataBindingUtil.inflate(inflater, R.layout.item_room_price, root, attachToRoot, bindingComponent);
    }
}
