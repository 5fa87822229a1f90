/*
 * Builds the anchor plaza binding. mapBindings collects the root and four views with ids into an
 * array, and the private constructor casts slots 1 to 4 into AnchorPlazaBinding's fields and keeps
 * the root. invalidateAll then queues a pass that only resets the dirty flag.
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
 * Binding of anchor_plaza_fragment built by the mapper; the layout has no variables, so binding only clears the
 * dirty state.
 */
public class AnchorPlazaFragmentBinding extends AnchorPlazaBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Index 0 is the root, so the four ids take 1 to 4; R.id.tab_layout at 3 becomes the
        // CustomTabLayout argument.
        sViewsWithIds.put(R.id.iv_rank, 1);
        sViewsWithIds.put(R.id.rv_nation, 2);
        sViewsWithIds.put(R.id.tab_layout, 3);
        sViewsWithIds.put(R.id.view_pager, 4);
    }

    // non-zero while a rebind is pending
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public AnchorPlazaFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root plus four ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private AnchorPlazaFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A view of another type at any of these ids makes its cast throw ClassCastException when
        // the binding is built.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (androidx.recyclerview.widget.RecyclerView) bindings[2]
                , (com.drarivel.android.widget.tab.CustomTabLayout) bindings[3]
                , (com.booking.rtlviewpager.RtlViewPager) bindings[4]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // After its layout tag is cleared above, the root gets this binding through setRootTag.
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
            // Any set bit counts; the field's initial -1 also reads as pending.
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

    /**
     * Zeroes the flag under the lock; nothing else is bound.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
