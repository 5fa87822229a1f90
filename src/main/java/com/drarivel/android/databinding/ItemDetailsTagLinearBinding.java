/*
 * Declares the typed view holder for the item_details_tag_linear layout, exposing its tag
 * TextView, and provides inflate helpers that go through DataBindingUtil. Callers use this
 * abstract type, and the concrete binding returned by inflation supplies the view it finds in the
 * layout.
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
 * Views of one tag in a tag row.
 */
public abstract class ItemDetailsTagLinearBinding extends ViewDataBinding {

    @NonNull
    public final TextView tvTag;

    /**
     * Called by the concrete binding after it has located tvTag in the inflated tree;
     * localFieldCount is the number of observed fields the subclass tracks.
     */
    protected ItemDetailsTagLinearBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView tvTag
    ) {
        super(bindingComponent, root, localFieldCount);
        this.tvTag = tvTag;
    }

    @NonNull
    public static ItemDetailsTagLinearBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default DataBindingComponent, which is null unless one has been
        // set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemDetailsTagLinearBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds while item_details_tag_linear produces a subclass of this class.
        return (ItemDetailsTagLinearBinding) DataBindingUtil.inflate(inflater, R.layout.item_details_tag_linear, root, attachToRoot, bindingComponent);
    }
}
