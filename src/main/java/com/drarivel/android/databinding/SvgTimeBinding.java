/*
 * Binds the timer layout. mapBindings collects the root ConstraintLayout and four id-listed views
 * into a five-slot array. The constructor passes the parent layout, the SVGA view and the two text
 * views up to AbstractSvgTimeBinding. With no variables or observed fields, the only state is
 * mDirtyFlags, which invalidateAll sets to 1 and executeBindings resets to 0.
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

public class SvgTimeBinding extends AbstractSvgTimeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 4 are read back in the constructor; for example, tv_time at 4 becomes
        // timeText and tv_title at 2 becomes titleText.
        sViewsWithIds.put(R.id.cl_parent, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.svg_time, 3);
        sViewsWithIds.put(R.id.tv_time, 4);
    }

    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout mRootLayout;

    public SvgTimeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private SvgTimeBinding(DataBindingComponent bindingComponent,
                           View root,
                           Object[] bindings) {
        // The TextViews are passed as slot 4 and then slot 2 to match the superclass's timeText,
        // titleText order. Swapping them still compiles but swaps the labels.
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                , (com.cloud.im.ui.widget.IMSVGAImageView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[2]
        );
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, so hasPendingBindings returns true until
        // that empty pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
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
