/*
 * Binds a layout with a ConstraintLayout root and four id-tagged views: a TextView, an ImageView,
 * a SwipeRefreshLayout and a RecyclerView. The constructor maps them into a five-slot array,
 * passes them to RefreshRecyclerBaseBinding and marks itself dirty. No variables or observed
 * fields exist, so a pass only clears the flags.
 */
package com.drarivel.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class RefreshRecyclerBinding extends RefreshRecyclerBaseBinding  {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes
            = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 4 are assigned here, and the constructor reads the same numbers back. For
        // example, R.id.img_boost at slot 2 becomes emptyView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.drarivel.android.R.id.tv_title, 1);
        sViewsWithIds.put(com.drarivel.android.R.id.img_boost, 2);
        sViewsWithIds.put(com.drarivel.android.R.id.refresh, 3);
        sViewsWithIds.put(com.drarivel.android.R.id.recycler, 4);
    }
    // pending rebind flags, all set until the first binding pass
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    public RefreshRecyclerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root at 0 and the four ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private RefreshRecyclerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order: slots 2, 4, 3, then 1.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's layout tag; the next line then records this binding on the root.
        this.rootLayout.setTag(null);
        super.setRootTag(root);
        // Sets the flags to 0x1 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction until the first executeBindings resets the flags to
            // 0.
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
