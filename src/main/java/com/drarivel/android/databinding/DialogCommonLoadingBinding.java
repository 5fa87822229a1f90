/*
 * Keeps the single ImageView of dialog_common_loading as a public final field, set once by the
 * protected constructor.
 */
package com.drarivel.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of dialog_common_loading that callers read; DialogCommonLoadingBinding2 finds them in the inflated layout.
 */
public abstract class DialogCommonLoadingBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView imgLoading;

    /**
     * localFieldCount goes to ViewDataBinding first, as the language requires before the field is
     * assigned.
     */
    protected DialogCommonLoadingBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , android.widget.ImageView imgLoading) {
        super(bindingComponent, root, localFieldCount);
        this.imgLoading = imgLoading;
    }
}
