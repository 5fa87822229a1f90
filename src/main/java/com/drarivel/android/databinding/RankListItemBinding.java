/*
 * Concrete binding for rank_list_item. It walks the inflated tree once, maps each view id to a
 * fixed slot and hands those views to RankItemBinding. Dirty state lives in mDirtyFlags:
 * construction and invalidateAll set it and ask for a rebind, and executeBindings clears it
 * because the layout binds no expressions.
 */
package com.drarivel.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.drarivel.android.R;

/**
 * Binds rank_list_item.
 */
public class RankListItemBinding extends RankItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot numbers index the array that mapBindings returns. Slot 0 is the root, so the ids
        // take 1 to 13 and the constructor reads them back by these numbers; for example, tv_rank
        // from slot 1 becomes tvRank.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_rank, 1);
        sViewsWithIds.put(R.id.iv_avatar, 2);
        sViewsWithIds.put(R.id.tv_name, 3);
        sViewsWithIds.put(R.id.tv_age, 4);
        sViewsWithIds.put(R.id.primary_layout, 5);
        sViewsWithIds.put(R.id.primary_extra_layout, 6);
        sViewsWithIds.put(R.id.iv_score_icon, 7);
        sViewsWithIds.put(R.id.tv_score, 8);
        sViewsWithIds.put(R.id.secondary_layout, 9);
        sViewsWithIds.put(R.id.iv_score_icon2, 10);
        sViewsWithIds.put(R.id.tv_score2, 11);
        sViewsWithIds.put(R.id.btn_video_call, 12);
        sViewsWithIds.put(R.id.iv_say_hi, 13);
    }

    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mRootView;

    public RankListItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is one root slot plus the 13 mapped ids. The count must cover the highest slot used,
        // 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private RankListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[12]
                , (ImageView) bindings[2]
                , (ImageView) bindings[13]
                , (ImageView) bindings[7]
                , (ImageView) bindings[10]
                , (LinearLayout) bindings[6]
                , (LinearLayout) bindings[5]
                , (LinearLayout) bindings[9]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
                , (TextView) bindings[1]
                , (TextView) bindings[8]
                , (TextView) bindings[11]);
        // The root comes from slot 0 because no id maps to 0. Clearing its tag and then calling
        // setRootTag lets the library find this binding from the root view.
        this.mRootView = (LinearLayout) bindings[0];
        this.mRootView.setTag(null);
        setRootTag(root);
        // Marks everything dirty so that the first pass runs on the next rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value means pending; 1 replaces the initial -1 set by the field.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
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
