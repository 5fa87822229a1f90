/*
 * Abstract binding with no view fields, built only through its static inflate methods from the
 * god_gril_head layout. The three-argument overload supplies the default DataBindingComponent and
 * delegates to the four-argument one, which inflates through DataBindingUtil and casts the result.
 */
package com.drarivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.drarivel.android.R;

/**
 * Root of the empty header above the star list.
 */
public abstract class EmptyHeaderBinding extends ViewDataBinding {

    protected EmptyHeaderBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
    ) {
        super(bindingComponent, root, localFieldCount);
    }

    /**
     * attachToRoot behaves as in LayoutInflater: when it is true the new view is added to root.
     */
    @NonNull
    public static EmptyHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static EmptyHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds while god_gril_head produces a subclass of this class.
        return (EmptyHeaderBinding) DataBindingUtil.inflate(inflater, R.layout.god_gril_head, root, attachToRoot, bindingComponent);
    }
}
