/*
 * Binds a tabbed layout to RankTabFragmentBinding, handing it a CommonTabLayout and a ViewPager
 * found by id. The constructor maps the tree into three slots, casts slots 1 and 2 to those types,
 * tags the root LinearLayout with this binding and invalidates. No variables exist, so binding
 * work is only the dirty-flag bookkeeping shared by invalidateAll, hasPendingBindings and
 * executeBindings.
 */
package com.drarivel.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.drarivel.android.R;
import com.flyco.tablayout.CommonTabLayout;

/**
 * Binds heros_rank_fragment.
 */
public class HerosRankFragmentBinding extends RankTabFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // tab_layout goes to slot 1 and view_pager to slot 2, while slot 0 holds the root.
        sViewsWithIds.put(R.id.tab_layout, 1);
        sViewsWithIds.put(R.id.view_pager, 2);
    }

    // non-zero while a rebind is pending
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mRootView;

    public HerosRankFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root and the two ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private HerosRankFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // If the layout's tab_layout is not a CommonTabLayout, or its view_pager is not a
        // ViewPager, these casts throw during construction.
        super(bindingComponent, root, 0
            , (CommonTabLayout) bindings[1]
            , (ViewPager) bindings[2]
        );
        this.mRootView = (LinearLayout) bindings[0];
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
                // This is true from construction until executeBindings first runs, because the
                // flag starts at -1 and invalidateAll sets it to 1.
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
