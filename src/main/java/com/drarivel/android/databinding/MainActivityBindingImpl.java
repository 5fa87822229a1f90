/*
 * Binds a layout with a RelativeLayout root and ten id-tagged views. The constructor resolves them
 * into an eleven-slot array, hands them to MainActivityBinding2 and marks itself dirty. No
 * variables or observed fields exist, so a binding pass only clears the dirty flags.
 */
package com.drarivel.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class MainActivityBindingImpl extends MainActivityBinding2  {
    /**
     * Null because the layout has no include tags to turn into child bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes
            = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each id gets a slot from 1 to 10, and slot 0 is kept for the root. For example,
        // R.id.viewpager maps to 7, which the constructor casts to RtlViewPager.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.drarivel.android.R.id.statusView, 1);
        sViewsWithIds.put(com.drarivel.android.R.id.toolbar, 2);
        sViewsWithIds.put(com.drarivel.android.R.id.tabLayout, 3);
        sViewsWithIds.put(com.drarivel.android.R.id.clear, 4);
        sViewsWithIds.put(com.drarivel.android.R.id.service, 5);
        sViewsWithIds.put(com.drarivel.android.R.id.v_black, 6);
        sViewsWithIds.put(com.drarivel.android.R.id.viewpager, 7);
        sViewsWithIds.put(com.drarivel.android.R.id.touchBlockView, 8);
        sViewsWithIds.put(com.drarivel.android.R.id.bottomMargin, 9);
        sViewsWithIds.put(com.drarivel.android.R.id.navigation, 10);
    }
    // pending rebind flags, all set until the first binding pass
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    public MainActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven covers the root plus the ten mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private MainActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, since nothing is observed. The view arguments follow the parent's
        // parameter order, so slot 9 comes first.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.ImageView) bindings[4]
            , (android.view.View) bindings[10]
            , (android.widget.ImageView) bindings[5]
            , (android.view.View) bindings[1]
            , (com.drarivel.android.widget.flyco.FlycoTabLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[6]
            , (com.booking.rtlviewpager.RtlViewPager) bindings[7]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root before this binding is recorded on
        // it.
        this.rootLayout.setTag(null);
        super.setRootTag(root);
        // Overwrites the initial -1 flags with 0x1 and schedules the first pass, so
        // hasPendingBindings returns true until that pass runs.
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
        // Because the flags are cleared under the lock, a concurrent invalidateAll either lands
        // before and is consumed here, or lands after and requests a fresh pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
