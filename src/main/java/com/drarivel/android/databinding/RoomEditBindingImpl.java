/*
 * Binds activity_create_room into CreateRoomBinding. Twelve view ids map to slots 1 to 12, the
 * constructor casts each slot to the type the parent expects, and the root LinearLayout is held
 * privately. The layout binds no expressions, so the only state is the dirty flag: construction
 * and invalidateAll set it, hasPendingBindings reads it and executeBindings zeroes it, all under
 * this object's lock.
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
 * Binding of activity_create_room built by the mapper; the layout has no variables, so binding only clears the
 * dirty state.
 */
public class RoomEditBindingImpl extends CreateRoomBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids are added in alphabetical order and the slots follow that order, so btn_add_time
        // takes 1 and tv_title takes 12; the constructor relies on this numbering.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_add_time, 1);
        sViewsWithIds.put(R.id.btn_close, 2);
        sViewsWithIds.put(R.id.btn_confirm, 3);
        sViewsWithIds.put(R.id.btn_price, 4);
        sViewsWithIds.put(R.id.et_room_name, 5);
        sViewsWithIds.put(R.id.game_layout, 6);
        sViewsWithIds.put(R.id.rv_games, 7);
        sViewsWithIds.put(R.id.rv_topics, 8);
        sViewsWithIds.put(R.id.tv_name_count, 9);
        sViewsWithIds.put(R.id.tv_price, 10);
        sViewsWithIds.put(R.id.tv_remaining_time, 11);
        sViewsWithIds.put(R.id.tv_title, 12);
    }

    // non-zero while a rebind is pending
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public RoomEditBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots: slot 0 for the root and one for each of the twelve ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private RoomEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow slot order 1 to 12. The two RecyclerViews are rv_games at slot 7 and
        // rv_topics at slot 8, so swapping them would swap the parent's list fields.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[1]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.EditText) bindings[5]
                , (android.widget.LinearLayout) bindings[6]
                , (androidx.recyclerview.widget.RecyclerView) bindings[7]
                , (androidx.recyclerview.widget.RecyclerView) bindings[8]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[12]);
        // Slot 0 must be a LinearLayout. Its tag is cleared, and setRootTag then records this
        // binding on root.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs the first invalidate, so a rebind is pending before any caller sees the binding.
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
        // No observable fields are registered, so a field change can never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
