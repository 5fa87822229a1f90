/*
 * Row holder built from a data binding: its root becomes the item view and the root's context is
 * kept. bind, bindOrder and addClickableId are hooks and helpers for subclasses.
 */
package com.drarivel.android.base.recyclerview;

import android.content.Context;

import androidx.databinding.ViewDataBinding;

import com.chad.library.adapter.base.BaseViewHolder;

public abstract class BaseBindingViewHolder<T, B extends ViewDataBinding> extends BaseViewHolder {

    protected final B binding;
    protected final Context context;

    public BaseBindingViewHolder(B binding) {
        super(binding.getRoot());
        this.binding = binding;
        context = binding.getRoot().getContext();
    }

    public void bind(T item) {
    }

    public void bindOrder(T item) {
        // Only forwards to bind, so a subclass that overrides bind fills both.
        bind(item);
    }

    /**
     * Reports clicks on the child view with this id to the adapter's child click listener.
     */
    public BaseViewHolder addClickableId(int viewId) {
        return addOnClickListener(viewId);
    }
}
