/*
 * Produces a SwipeRecyclerListBinding for a layout with a SwipeRefreshLayout wrapping a
 * RecyclerView under a ConstraintLayout root. mapBindings locates the two views, and the private
 * constructor passes them up while keeping the root privately. A single locked dirty flag links
 * invalidateAll, executeBindings and hasPendingBindings. The layout has no variables, so passes
 * only clear that flag.
 */
package com.drarivel.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.drarivel.android.R;

public class RefreshRecyclerListBinding extends SwipeRecyclerListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    // Non-zero while bindings are waiting to be executed
    private long mDirtyFlags;

    @NonNull
    private final ConstraintLayout mRoot;

    public RefreshRecyclerListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 holds the root, slot 1 the refresh layout and slot 2 the recycler view, giving
        // three slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private RefreshRecyclerListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base expects the recycler view before the refresh layout, hence slot 2 then slot 1.
        super(bindingComponent, root, 0, (RecyclerView) bindings[2], (SwipeRefreshLayout) bindings[1]
        );
        this.mDirtyFlags = -1L;
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.setRootTag(root);
        // Marks the binding dirty and schedules a pass right after the fields are set.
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
            // Reading and zeroing happen in one locked block, so no invalidation is counted twice.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // A false result lets the framework skip executeBindings for this pass.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    static {
        sIncludes = null;

        // The ids map to slots 1 and 2, and slot 0 stays the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.refresh, 1);
        sViewsWithIds.put(R.id.recycler, 2);
    }
}
