/*
 * Creates a binding for a tab bar over a right-to-left aware view pager, with a ConstraintLayout
 * root. mapBindings finds both views, and the private constructor passes them to
 * TabPagerBindingBase. One dirty flag under this object's lock is set by invalidateAll, cleared by
 * executeBindings and read by hasPendingBindings. The layout declares nothing to bind, so a pass
 * leaves the views as they are.
 */
package com.drarivel.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.drarivel.android.R;
import com.flyco.tablayout.CommonTabLayout;

public class TabPagerBinding extends TabPagerBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    // Non-zero while bindings are waiting to be executed
    private long mDirtyFlags;

    @NonNull
    private final ConstraintLayout mRoot;

    public TabPagerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: root at 0, tab_layout at 1 and view_pager at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private TabPagerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Here the parameter order matches slot order: tabs from slot 1, pager from slot 2.
        super(bindingComponent, root, 0, (CommonTabLayout) bindings[1], (com.booking.rtlviewpager.RtlViewPager) bindings[2]
        );
        this.mDirtyFlags = -1L;
        this.mRoot = (ConstraintLayout) bindings[0];
        // The root's tag is cleared, then setRootTag ties this binding to the root view for later
        // lookup.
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
            // Locked so a concurrent invalidateAll is either cleared by this pass or left for the
            // next one.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit suffices because there are no observed fields.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        // If view_pager moved to another slot, the cast in the constructor would need the same
        // index.
        sViewsWithIds.put(R.id.tab_layout, 1);
        sViewsWithIds.put(R.id.view_pager, 2);
    }
}
