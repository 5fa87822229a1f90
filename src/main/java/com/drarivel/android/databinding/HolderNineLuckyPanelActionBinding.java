/*
 * Connects a button layout to SpinButtonItemBinding, supplying a spin button text, a count text
 * and a loading ProgressBar found by id. The constructor maps a four-slot array, hands slots 2, 3
 * and 1 up in the parent's parameter order, tags the root LinearLayout and invalidates. Without
 * variables, the remaining methods only set and clear the pending-rebind flag.
 */
package com.drarivel.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.drarivel.android.R;

/**
 * Binds holder_nine_lucky_panel_action.
 */
public class HolderNineLuckyPanelActionBinding extends SpinButtonItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // spin_button is slot 1, count_text slot 2 and loading_view slot 3.
        sViewsWithIds.put(R.id.spin_button, 1);
        sViewsWithIds.put(R.id.count_text, 2);
        sViewsWithIds.put(R.id.loading_view, 3);
    }

    // non-zero while a rebind is pending
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mRootView;

    public HolderNineLuckyPanelActionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root plus three ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private HolderNineLuckyPanelActionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from argument order: count_text (slot 2) comes first and spin_button
        // (slot 1) last. Both are TextViews, so swapping them would compile but bind the wrong
        // view.
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (ProgressBar) bindings[3]
            , (TextView) bindings[1]
        );
        this.mRootView = (LinearLayout) bindings[0];
        this.mRootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        return false;
    }

    @Override
    protected void executeBindings() {
        // Runs under the same lock as invalidateAll. Nothing is written to views because the class
        // has no variables to apply.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
