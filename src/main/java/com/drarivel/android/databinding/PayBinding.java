/*
 * Creates the pay screen binding from an inflated tree whose root is a ConstraintLayout.
 * mapBindings collects four id'd views into slots, and the private constructor forwards them to
 * PayBaseBinding. The lifecycle methods share one dirty flag guarded by this object's lock:
 * invalidateAll sets it and requests a rebind, and executeBindings resets it. There are no
 * variables, so passes leave the views untouched.
 */
package com.drarivel.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.drarivel.android.R;
import com.drarivel.android.widget.tab.CustomTabLayout;

public class PayBinding extends PayBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    // Non-zero while bindings are waiting to be executed
    private long mDirtyFlags;

    @NonNull
    private final ConstraintLayout mRoot;

    public PayBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 is the root, and 1 to 4 hold v_bg, tab_layout, pay_view_pager and
        // tv_customer, as registered in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private PayBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base order is pager, tabs, text, view, so slots 3, 2, 4 and 1 are passed in that
        // order.
        super(bindingComponent, root, 0, (com.booking.rtlviewpager.RtlViewPager) bindings[3], (CustomTabLayout) bindings[2], (TextView) bindings[4], (View) bindings[1]
        );
        // -1 sets every bit, and invalidateAll narrows it to 1 a few lines later.
        this.mDirtyFlags = -1L;
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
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
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 is the only bit this binding uses, so any nonzero value means a pass is pending.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                // The framework consults this before a pass; false lets it skip executeBindings.
                return true;
            }
        }

        return false;
    }

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.v_bg, 1);
        sViewsWithIds.put(R.id.tab_layout, 2);
        sViewsWithIds.put(R.id.pay_view_pager, 3);
        sViewsWithIds.put(R.id.tv_customer, 4);
    }
}
