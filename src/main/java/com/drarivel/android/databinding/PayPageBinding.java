/*
 * Concrete binding for a screen with a close button, a banner pager, a tab strip over a second
 * pager and a subscribe button. The public constructor walks the inflated view tree once with
 * mapBindings. The private constructor casts each array slot to its field, then marks the binding
 * dirty and requests a rebind. Since nothing is bound from expressions, executeBindings only
 * clears the dirty flag, and the class exists to hand out the five views.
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
 * Binding of dialog_subscription, built by the mapper and holding the views its screen reads; the layout has no variables.
 */
public class PayPageBinding extends ViewDataBinding {

    /**
     * No included layouts, so mapBindings creates no nested bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 is kept for the root, so
        // these run from 1 to 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_close, 1);
        sViewsWithIds.put(R.id.banner_view_pager, 2);
        sViewsWithIds.put(R.id.tab_layout, 3);
        sViewsWithIds.put(R.id.view_pager, 4);
        sViewsWithIds.put(R.id.tv_subscribe, 5);
    }


    @NonNull
    public final android.widget.ImageView imgClose;
    @NonNull
    public final androidx.viewpager.widget.ViewPager bannerViewPager;
    @NonNull
    public final com.drarivel.android.widget.tab.CustomTabLayout tabLayout;
    @NonNull
    public final androidx.viewpager.widget.ViewPager viewPager;
    @NonNull
    public final android.widget.TextView tvSubscribe;

    // non-zero while a rebind is pending
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public PayPageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 6 is the array size: five mapped views plus the root at index 0, one more than the
        // highest slot used above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private PayPageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked, which matches onFieldChange always
        // returning false.
        super(bindingComponent, root, 0);
        // Each cast must match the element type in the layout; if it differs, construction fails
        // here with ClassCastException.
        this.imgClose = (android.widget.ImageView) bindings[1];
        this.bannerViewPager = (androidx.viewpager.widget.ViewPager) bindings[2];
        this.tabLayout = (com.drarivel.android.widget.tab.CustomTabLayout) bindings[3];
        this.viewPager = (androidx.viewpager.widget.ViewPager) bindings[4];
        this.tvSubscribe = (android.widget.TextView) bindings[5];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag the layout put on the root for mapBindings to find; setRootTag then
        // records this binding on the root so DataBindingUtil.getBinding can return it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 with 0x1 and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Locked so the flag written here is seen by executeBindings, which clears it under the
        // same lock.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts: -1 before the constructor's invalidateAll, 0x1 after it, 0 once
            // executeBindings has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for every id, so any variable a caller sets is refused.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables.
        return false;
    }

    /**
     * Nothing is observed, so no field change ever schedules a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only resets the flag; there is nothing to evaluate, so a rebind changes no view.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
