/*
 * Binds a layout whose root ConstraintLayout holds id-tagged views plus a MultiStateView that
 * wraps an included include_home_default layout. The constructor resolves the views into a
 * nine-slot array, passes them to HomeTopBinding and marks itself dirty. invalidateAll,
 * hasPendingBindings and executeBindings each also forward to the child binding in listLayout, so
 * this layout and its include are refreshed together.
 */
package com.drarivel.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class HomeTopBindingImpl extends HomeTopBinding  {
    /**
     * Records that the view in slot 1, the MultiStateView, contains one include: layout
     * include_home_default, whose binding is stored in slot 2.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes
            = new ViewDataBinding.IncludedLayouts(9);
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes.setIncludes(1, new String[]{"include_home_default"},
            new int[]{2},
            new int[]{com.drarivel.android.R.layout.include_home_default});
        // Maps view ids to slots. Slot 0 is the root and slots 1 and 2 are filled through
        // sIncludes, so these ids start at 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.drarivel.android.R.id.cl_top, 3);
        sViewsWithIds.put(com.drarivel.android.R.id.img_location, 4);
        sViewsWithIds.put(com.drarivel.android.R.id.img_vip, 5);
        sViewsWithIds.put(com.drarivel.android.R.id.img_location_icon, 6);
        sViewsWithIds.put(com.drarivel.android.R.id.img_boost, 7);
        sViewsWithIds.put(com.drarivel.android.R.id.content_view, 8);
    }
    // pending rebind flags, all set until the first binding pass
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    public HomeTopBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots cover indices 0 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private HomeTopBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order. The 1 sets how many local
        // fields the base class can observe.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (com.drarivel.android.databinding.IncludeHomeDefaultBinding) bindings[2]
            , (com.drarivel.android.base.recyclerview.view.MultiStateView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags that mapBindings used to find the root and the include host.
        this.rootLayout.setTag(null);
        this.loadLayout.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 flags with 0x2 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Invalidates the include too, so it is rebound along with this layout.
        listLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include counts as pending here, even when this binding's own flags
        // are 0.
        if (listLayout.hasPendingBindings()) {
            return true;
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
        // Runs the include's pending bindings within this same pass.
        executeBindingsOn(listLayout);
    }
}
