/*
 * Looks up twelve views of get_coin_activity by id and passes them to ActivityGetCoinBinding: a
 * back image, coin, countdown and go texts, three RelativeLayout rows, two video state views, a
 * state layout, a refresh layout and a recycler. The layout has no variables, so the binding cycle
 * only sets and clears one dirty bit. The static id table, the slot count given to mapBindings and
 * the casts in the private constructor must stay in step.
 */
package com.drarivel.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.drarivel.android.R;
import com.drarivel.android.base.recyclerview.view.MultiStateView;

/**
 * Binds get_coin_activity.
 */
public class GetCoinActivityBinding extends ActivityGetCoinBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Indices run 1 to 12 in table order; index 0 is the root LinearLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_back, 1);
        sViewsWithIds.put(R.id.tv_coins, 2);
        sViewsWithIds.put(R.id.rl_video_item, 3);
        sViewsWithIds.put(R.id.video_ready_view, 4);
        sViewsWithIds.put(R.id.video_loading_view, 5);
        sViewsWithIds.put(R.id.tv_countdown, 6);
        sViewsWithIds.put(R.id.rl_fyber_item, 7);
        sViewsWithIds.put(R.id.rl_go_btn, 8);
        sViewsWithIds.put(R.id.tv_go_text, 9);
        sViewsWithIds.put(R.id.multi_state_view, 10);
        sViewsWithIds.put(R.id.refresh_layout, 11);
        sViewsWithIds.put(R.id.recycler_view, 12);
    }

    // non-zero while a rebind is pending
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mRootView;

    public GetCoinActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots: the root plus twelve mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private GetCoinActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows ActivityGetCoinBinding's constructor, not the indices: bindings[1]
        // first, then 10, 12, 11, 7, 8, 3, 2, 6, 9, 5, 4. The three RelativeLayouts (7, 8, 3), the
        // three TextViews (2, 6, 9) and the two Views (5, 4) share types, so moving one of them
        // would compile and put the wrong view in a field.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (MultiStateView) bindings[10]
            , (RecyclerView) bindings[12]
            , (SwipeRefreshLayout) bindings[11]
            , (RelativeLayout) bindings[7]
            , (RelativeLayout) bindings[8]
            , (RelativeLayout) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[6]
            , (TextView) bindings[9]
            , (View) bindings[5]
            , (View) bindings[4]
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
