/*
 * Holds the single tag text view of item_details_tag and builds that layout's binding through
 * DataBindingUtil. The view lookup itself happens in a subclass, which passes tvTag to the
 * protected constructor.
 */
package com.drarivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.drarivel.android.R;

/**
 * Views of one profile tag.
 */
public abstract class ItemTagBinding extends ViewDataBinding {

    @NonNull
    public final TextView tvTag;

    protected ItemTagBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView tvTag
    ) {
        // localFieldCount comes from the subclass and sets how many observable local fields the
        // base class tracks.
        super(bindingComponent, root, localFieldCount);
        this.tvTag = tvTag;
    }

    @NonNull
    public static ItemTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default DataBindingComponent, so both overloads inflate the same
        // layout the same way.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds while item_details_tag produces a subclass of this class.
        return (ItemTagBinding) DataBindingUtil.inflate(inflater, R.layout.item_details_tag, root, attachToRoot, bindingComponent);
    }
}
