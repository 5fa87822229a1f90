/*
 * Gives the boost chat layout a binding type that exposes no child views, only what
 * ViewDataBinding offers.
 */
package com.drarivel.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Root of the boost page about chat replies; no view is looked up.
 */
public abstract class BoostImBinding extends ViewDataBinding {

    /**
     * Adds no fields; only the component, the root view and the local field count reach
     * ViewDataBinding.
     */
    protected BoostImBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
    ) {
        super(bindingComponent, root, localFieldCount);
    }
}
