/*
 * Builds the binding for the daily charmer ranking layout: it finds fourteen views by id plus the
 * RelativeLayout root, hands the fourteen to DailyRankBinding and keeps the root privately. After
 * construction one dirty flag follows the usual cycle, set by invalidateAll and cleared by
 * executeBindings, with no values written to any view. The layout has no variables, so setVariable
 * rejects every id.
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
 * Binding of charmers_daily_fragment built by the mapper; the layout has no variables, so binding only clears the
 * dirty state.
 */
public class CharmersDailyFragmentBinding extends DailyRankBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids are listed by name; the number after each is its slot in the bindings array, so
        // R.id.user_avatar ends up in bindings[14].
        sViewsWithIds.put(R.id.charmer_info_bar, 1);
        sViewsWithIds.put(R.id.charmer_info_layout, 2);
        sViewsWithIds.put(R.id.desc_text, 3);
        sViewsWithIds.put(R.id.gap_text, 4);
        sViewsWithIds.put(R.id.normal_rank_text, 5);
        sViewsWithIds.put(R.id.normal_user_layout, 6);
        sViewsWithIds.put(R.id.rank_text, 7);
        sViewsWithIds.put(R.id.recycler_view, 8);
        sViewsWithIds.put(R.id.score_text, 9);
        sViewsWithIds.put(R.id.swipe_refresh, 10);
        sViewsWithIds.put(R.id.tv_my_nickname, 11);
        sViewsWithIds.put(R.id.tv_my_number, 12);
        sViewsWithIds.put(R.id.tv_my_score_bottom, 13);
        sViewsWithIds.put(R.id.user_avatar, 14);
    }

    // non-zero while a rebind is pending
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public CharmersDailyFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 slots: index 0 for the root and 1 to 14 for the listed ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private CharmersDailyFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 to 14 are passed in index order, so this order must match DailyRankBinding's
        // constructor parameters; each cast throws ClassCastException if the layout holds a
        // different view type at that id.
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.LinearLayout) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.TextView) bindings[7]
                , (androidx.recyclerview.widget.RecyclerView) bindings[8]
                , (android.widget.TextView) bindings[9]
                , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[10]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[13]
                , (android.widget.ImageView) bindings[14]);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's plain tag, which mapBindings read, before setRootTag links the root
        // view to this binding.
        this.mboundView0.setTag(null);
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
