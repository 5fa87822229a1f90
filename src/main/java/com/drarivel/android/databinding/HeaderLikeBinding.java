/*
 * Looks up eight views of header_like and passes them to ListHeaderBinding: three LinearLayouts,
 * three TextViews and two RecyclerViews. The layout declares no variables, so each binding pass
 * only clears the dirty flag that invalidateAll sets. The static id table, the nine slots asked of
 * mapBindings and the casts in the private constructor must agree index for index.
 */
package com.drarivel.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.drarivel.android.R;

/**
 * Binds header_like.
 */
public class HeaderLikeBinding extends ListHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Indices 1 to 8 follow table order; index 0 is the root, hence the 9 slots below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.see_me_section, 1);
        sViewsWithIds.put(R.id.see_me_container, 2);
        sViewsWithIds.put(R.id.see_me_total_text, 3);
        sViewsWithIds.put(R.id.see_me_count_text, 4);
        sViewsWithIds.put(R.id.horizontal_recycler, 5);
        sViewsWithIds.put(R.id.gift_section, 6);
        sViewsWithIds.put(R.id.like_count_text, 7);
        sViewsWithIds.put(R.id.gift_recycler, 8);
    }

    // non-zero while a rebind is pending
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mRootView;

    public HeaderLikeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private HeaderLikeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow ListHeaderBinding's constructor order, 8, 6, 5, 7, 2, 4, 1, 3, not
        // index order. Two RecyclerViews, three LinearLayouts and three TextViews share types, so
        // a swap among them would compile and put, for example, the horizontal recycler where the
        // gift recycler is expected.
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[8]
            , (LinearLayout) bindings[6]
            , (RecyclerView) bindings[5]
            , (TextView) bindings[7]
            , (LinearLayout) bindings[2]
            , (TextView) bindings[4]
            , (LinearLayout) bindings[1]
            , (TextView) bindings[3]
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
