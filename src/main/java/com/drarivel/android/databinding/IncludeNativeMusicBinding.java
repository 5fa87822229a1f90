/*
 * Base type for the music bar; it declares no views and only forwards the constructor arguments to
 * ViewDataBinding.
 */
package com.drarivel.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Root of the music bar that the audio room includes.
 */
public abstract class IncludeNativeMusicBinding extends ViewDataBinding {

    protected IncludeNativeMusicBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
    ) {
        // localFieldCount is passed through unchanged; IncludeNativeMusicBinding2 uses 0.
        super(bindingComponent, root, localFieldCount);
    }
}
