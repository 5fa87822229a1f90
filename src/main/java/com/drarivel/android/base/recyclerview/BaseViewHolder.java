/*
 * Binding row holder without click helpers; the library's BaseViewHolder is named in full because
 * this class shares its simple name.
 */
package com.drarivel.android.base.recyclerview;

import android.content.Context;

import androidx.databinding.ViewDataBinding;

public abstract class BaseViewHolder<T, B extends ViewDataBinding> extends com.chad.library.adapter.base.BaseViewHolder {

    protected final B binding;
    protected final Context context;

    public BaseViewHolder(B binding) {
        super(binding.getRoot());
        this.binding = binding;
        context = binding.getRoot().getContext();
    }

    public void bind(T item) {
    }
}
