/*
 * Declares the typed view holder for item_details_tags, a group made of a title TextView and a
 * RecyclerView, along with static inflate helpers that produce it. The concrete subclass created
 * through DataBindingUtil finds both views and passes them up. Callers then reach them through the
 * public final fields.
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
import androidx.recyclerview.widget.RecyclerView;

import com.drarivel.android.R;

/**
 * Views of one titled group of profile tags.
 */
public abstract class ItemDetailsTagsBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recycler;

    @NonNull
    public final TextView tvTitle;

    /**
     * Parameter order is recycler then tvTitle, and the subclass must match it; both values come
     * straight from the array of views the subclass collected.
     */
    protected ItemDetailsTagsBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , RecyclerView recycler
        , TextView tvTitle
    ) {
        super(bindingComponent, root, localFieldCount);
        this.recycler = recycler;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static ItemDetailsTagsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form, but with the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemDetailsTagsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds while item_details_tags produces a subclass of this class.
        return (ItemDetailsTagsBinding) DataBindingUtil.inflate(inflater, R.layout.item_details_tags, root, attachToRoot, bindingComponent);
    }
}
