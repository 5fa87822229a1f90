/*
 * Connects a ranking page layout to RankFragmentBinding by looking up fifteen views by id and
 * passing them to that class's constructor. mapBindings walks the inflated tree once and fills a
 * sixteen-slot array: slot 0 is the root RelativeLayout and slots 1 to 15 are the ids in the
 * static block. The constructor casts each slot to the type the parent expects, tags the root with
 * this binding and invalidates it. With no variables declared, the rebind cycle only sets and
 * clears mDirtyFlags.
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

/**
 * Binds heros_daily_framgment.
 */
public class HerosDailyFramgmentBinding extends RankFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The numbers are slot indexes into the mapped array, not view ids. For example,
        // tv_my_rank lands in slot 2 and rv_rank in slot 15.
        sViewsWithIds.put(R.id.my_rank_layout, 1);
        sViewsWithIds.put(R.id.tv_my_rank, 2);
        sViewsWithIds.put(R.id.iv_my_avatar, 3);
        sViewsWithIds.put(R.id.tv_my_nickname, 4);
        sViewsWithIds.put(R.id.name_label, 5);
        sViewsWithIds.put(R.id.level_text, 6);
        sViewsWithIds.put(R.id.tv_my_value, 7);
        sViewsWithIds.put(R.id.tv_my_gap, 8);
        sViewsWithIds.put(R.id.my_rank_divider, 9);
        sViewsWithIds.put(R.id.lock_layout, 10);
        sViewsWithIds.put(R.id.tv_my_value_locked, 11);
        sViewsWithIds.put(R.id.lock_hint, 12);
        sViewsWithIds.put(R.id.placeholder_view, 13);
        sViewsWithIds.put(R.id.swipe_refresh, 14);
        sViewsWithIds.put(R.id.rv_rank, 15);
    }

    // non-zero while a rebind is pending
    private long mDirtyFlags = -1L;
    @NonNull
    private final RelativeLayout mRootView;

    public HerosDailyFramgmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is one slot for the root plus the 15 entries above. It must be at least the largest
        // index plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private HerosDailyFramgmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow RankFragmentBinding's parameter order, not slot order, so slot 3
        // (iv_my_avatar) comes first and slot 2 (tv_my_rank) comes near the end. Swapping two
        // TextView slots would compile but wire the wrong view. Slots 9 and 13 are cast only to
        // View, so any view type is accepted there, while the other casts throw at construction on
        // a mismatch.
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (TextView) bindings[6]
            , (TextView) bindings[12]
            , (LinearLayout) bindings[10]
            , (View) bindings[9]
            , (LinearLayout) bindings[1]
            , (TextView) bindings[5]
            , (View) bindings[13]
            , (RecyclerView) bindings[15]
            , (SwipeRefreshLayout) bindings[14]
            , (TextView) bindings[8]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[7]
            , (TextView) bindings[11]
        );
        this.mRootView = (RelativeLayout) bindings[0];
        this.mRootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Invalidation sets the single flag bit and asks the framework to schedule
            // executeBindings.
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
