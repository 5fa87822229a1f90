/*
 * Wraps an inflated dialog_game_info view tree and exposes four of its views as public fields for
 * the screen that shows it. mapBindings fills a five-slot array from the ids in sViewsWithIds, and
 * the private constructor casts each slot to its field. Because there are no variables or observed
 * fields, the only state is mDirtyFlags: invalidateAll sets it, hasPendingBindings reads it and
 * executeBindings clears it, each under the object's lock.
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
 * Binding of dialog_game_info, built by the mapper and read by its screen; the layout has no variables.
 */
public class DialogGameInfoBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_content, 1);
        sViewsWithIds.put(R.id.iv_close, 2);
        sViewsWithIds.put(R.id.recycler_view, 3);
        // Ids take slots 1 to 4 in this order, and the constructor reads the same indices. Adding
        // or reordering an id means changing the casts and the count passed to mapBindings
        // together.
        sViewsWithIds.put(R.id.view_background, 4);
    }

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clContent;
    @NonNull
    public final android.widget.ImageView ivClose;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final android.view.View viewBackground;

    // non-zero while a rebind is pending
    private long mDirtyFlags = -1L;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DialogGameInfoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 = root in slot 0 plus four mapped ids; with a count of 4, the constructor's read of
        // bindings[4] would be out of range.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private DialogGameInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.clContent = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.ivClose = (android.widget.ImageView) bindings[2];
        this.recyclerView = (androidx.recyclerview.widget.RecyclerView) bindings[3];
        // A plain View cast accepts whatever view type sits at view_background.
        this.viewBackground = (android.view.View) bindings[4];
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Writes and reads of mDirtyFlags share this lock, so an invalidate from another
            // thread cannot interleave with the clear in executeBindings.
            mDirtyFlags = 0x1L;
        }
        // Asks the base class to schedule executeBindings; until it runs, hasPendingBindings
        // returns true.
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
        // The constructor passes 0 local fields to super, so no observable is ever registered and
        // there is nothing to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
