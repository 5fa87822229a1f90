/*
 * Finds the two avatar images and two bar views of fragment_boost_compare and hands them to its
 * superclass. It then runs an empty binding cycle, since the layout declares no variables. The
 * static id table fixes where each view lands in the array that mapBindings returns, and the
 * private constructor reads that array by the same indices.
 */
package com.drarivel.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.drarivel.android.R;

/**
 * Binds fragment_boost_compare.
 */
public class FragmentBoostCompareBinding extends BoostCompareBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Each id is given its slot in the bindings array; slot 0 is kept for the root, so the
        // indices start at 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.head_avatar, 1);
        sViewsWithIds.put(R.id.head_bar, 2);
        sViewsWithIds.put(R.id.body_avatar, 3);
        sViewsWithIds.put(R.id.body_bar, 4);
    }

    // non-zero while a rebind is pending
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout mRootView;

    public FragmentBoostCompareBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the root plus the four mapped ids, one more than the highest index in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FragmentBoostCompareBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor's order, not index order, so the body views
        // (3, 4) come before the head views (1, 2). Swapping two entries of the same type would
        // assign the wrong view without any error.
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (View) bindings[4]
            , (ImageView) bindings[1]
            , (View) bindings[2]
        );
        this.mRootView = (ConstraintLayout) bindings[0];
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
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
