/*
 * Wraps an inflated dialog_limited_gems view tree and exposes its recycler view as a public field
 * for the screen that fills it. mapBindings puts the root in slot 0 and the recycler view in slot
 * 1, and the private constructor casts both. There are no variables, so the only state is
 * mDirtyFlags, which is set by invalidateAll and cleared by executeBindings under the object's
 * lock.
 */
package com.drarivel.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.drarivel.android.R;

/**
 * Binding of dialog_limited_gems, built by the mapper and holding the channel list its screen reads; the layout has no variables.
 */
public class DialogLimitedGemsBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // recycler_view→slot 1; index 0 is never used for an id because the root takes it.
        sViewsWithIds.put(R.id.recycler_view, 1);
    }


    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    // non-zero while a rebind is pending
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogLimitedGemsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 = root plus one mapped id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private DialogLimitedGemsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Throws ClassCastException if the view at recycler_view is not a RecyclerView.
        this.recyclerView = (androidx.recyclerview.widget.RecyclerView) bindings[1];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Attaches this binding to the root view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting 0x1 keeps the value non-zero, so the binding reads as pending until the
            // rebind runs.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, because 0 local fields were passed to super.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Binding is just this reset, since no data reaches the views.
            mDirtyFlags = 0;
        }
    }
}
