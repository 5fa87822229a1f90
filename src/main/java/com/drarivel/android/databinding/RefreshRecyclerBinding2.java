/*
 * Builds a binding for a layout that nests a RecyclerView inside a SwipeRefreshLayout under a
 * ConstraintLayout root. mapBindings finds both views once, and the private constructor gives them
 * to SwipeRecyclerBinding. invalidateAll, executeBindings and hasPendingBindings share one dirty
 * flag under this object's lock. With no variables, a pass only resets that flag.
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

public class RefreshRecyclerBinding2 extends SwipeRecyclerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    // Non-zero while bindings are waiting to be executed
    private long mDirtyFlags;

    @NonNull
    private final ConstraintLayout mRoot;

    public RefreshRecyclerBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is the root, 1 is the refresh layout and 2 is the recycler view, per the
        // static id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private RefreshRecyclerBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The recycler view is passed before the refresh layout, so slot 2 precedes slot 1.
        super(bindingComponent, root, 0, (RecyclerView) bindings[2], (SwipeRefreshLayout) bindings[1]
        );
        this.mDirtyFlags = -1L;
        this.mRoot = (ConstraintLayout) bindings[0];
        // The root's tag is cleared, then replaced by this binding so the framework can map the
        // root view back to it.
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
        // Any nonzero value marks a pending pass; 1 is the single bit in use.
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true until the scheduled pass reaches executeBindings.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    static {
        sIncludes = null;

        // Slot numbers must stay below the array size of 3 given to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.refresh, 1);
        sViewsWithIds.put(R.id.recycler, 2);
    }
}
