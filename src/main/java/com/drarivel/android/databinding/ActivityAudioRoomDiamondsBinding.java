/*
 * Builds the concrete binding on the AudioRoomDiamondsBinding base. mapBindings fills eleven
 * slots; slot 0, the root LinearLayout, is kept here, and slots 1 to 10 become the base's fields
 * in id order. There are no variables or observable fields, so the only state is mDirtyFlags:
 * invalidateAll sets it, hasPendingBindings reads it and executeBindings clears it.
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
 * Binding of activity_audio_room_diamonds built by the mapper; the layout has no variables, so binding only clears the
 * dirty state.
 */
public class ActivityAudioRoomDiamondsBinding extends AudioRoomDiamondsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers are the array indexes cast in the constructor: R.id.tab_container is slot 7
        // and is cast to LinearLayout, so that view must be a LinearLayout or the cast throws
        // ClassCastException during construction.
        sViewsWithIds.put(R.id.bottom_tab, 1);
        sViewsWithIds.put(R.id.btn_back, 2);
        sViewsWithIds.put(R.id.btn_close, 3);
        sViewsWithIds.put(R.id.btn_recharge, 4);
        sViewsWithIds.put(R.id.btn_switch, 5);
        sViewsWithIds.put(R.id.recycler_view, 6);
        sViewsWithIds.put(R.id.tab_container, 7);
        sViewsWithIds.put(R.id.top_tab, 8);
        sViewsWithIds.put(R.id.tv_coins, 9);
        sViewsWithIds.put(R.id.tv_diamonds, 10);
    }

    // non-zero while a rebind is pending
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityAudioRoomDiamondsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: the root plus the ten mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private ActivityAudioRoomDiamondsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // TextView, ImageView, RecyclerView and LinearLayout alternate in this list, so the casts
        // and the base constructor's parameter order must always change together.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[1]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.ImageView) bindings[5]
                , (androidx.recyclerview.widget.RecyclerView) bindings[6]
                , (android.widget.LinearLayout) bindings[7]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[10]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // invalidateAll replaces the initial -1 with 1; only that bit is ever set, and any
        // non-zero value means a pass is pending.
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
