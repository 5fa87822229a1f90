/*
 * Wraps an inflated dialog_pay view tree. The close image, banner ViewPager and content
 * FrameLayout are exposed as public fields for the screen that shows the dialog. mapBindings fills
 * a four-slot array from sViewsWithIds with the root in slot 0, and the private constructor casts
 * slots 1 to 3 into those fields. There are no variables, so the only state is mDirtyFlags, kept
 * under the object's lock.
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
 * Binding of dialog_pay, built by the mapper and holding the views its screen reads; the layout has no variables.
 */
public class DialogPayBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_close, 1);
        sViewsWithIds.put(R.id.banner_view_pager, 2);
        // img_close→1, banner_view_pager→2, fl_content→3. The constructor reads these same
        // indices, so changing an id's slot means changing its cast and field assignment too.
        sViewsWithIds.put(R.id.fl_content, 3);
    }


    @NonNull
    public final android.widget.ImageView imgClose;
    @NonNull
    public final androidx.viewpager.widget.ViewPager bannerViewPager;
    @NonNull
    public final android.widget.FrameLayout flContent;

    // non-zero while a rebind is pending
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogPayBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 = root slot 0 plus three mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private DialogPayBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.imgClose = (android.widget.ImageView) bindings[1];
        // Throws ClassCastException if banner_view_pager is not a ViewPager.
        this.bannerViewPager = (androidx.viewpager.widget.ViewPager) bindings[2];
        this.flContent = (android.widget.FrameLayout) bindings[3];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves the binding pending, so the scheduled pass runs executeBindings once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This replaces the -1 start value; any non-zero value counts as pending.
            mDirtyFlags = 0x1L;
        }
        // Asks the base class to schedule executeBindings.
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
        // No observables are registered, so nothing can change.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // After this reset, hasPendingBindings returns false until invalidateAll is called
            // again.
            mDirtyFlags = 0;
        }
    }
}
