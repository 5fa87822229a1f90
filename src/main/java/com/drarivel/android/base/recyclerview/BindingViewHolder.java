package com.drarivel.android.base.recyclerview;

import android.content.Context;

import androidx.databinding.ViewDataBinding;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Adapter row built on a layout binding; bind(item) fills it for one item.
 */
public abstract class BindingViewHolder<T, B extends ViewDataBinding> extends BaseViewHolder {

    /**
     * getClass gives the runtime subclass, so each holder type gets its own tag.
     */
    protected final String TAG = getClass().getSimpleName();
    protected final B binding;
    protected final Context context;

    /**
     * Keeps the row's binding and the context of its root view for subclasses that fill the row in
     * bind.
     */
    public BindingViewHolder(B binding) {
        super(binding.getRoot());
        this.binding = binding;
        context = binding.getRoot().getContext();
    }

    public void bind(T item) {
    }

    /**
     * Reports clicks on the child view with this id to the adapter's child click listener.
     */
    public BaseViewHolder addChildClickListener(int viewId) {
        // Returns the holder from the library call, so calls can be chained.
        return addOnClickListener(viewId);
    }
}
