/*
 * Binds item_def_order by collecting its twelve id-bearing views (status, expand, detail and
 * option rows) and passing them to OrderRecordItemBinding. The public constructor has mapBindings
 * fill a thirteen-slot array from the static id table. The private constructor casts the slots
 * into the superclass parameter order and keeps the LinearLayout root. With no variables, the
 * lifecycle methods share one synchronized flag that invalidateAll sets and executeBindings
 * clears.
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
 * Binds item_def_order.
 */
public class ItemDefOrderBinding extends OrderRecordItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots follow layout order from 1 to 12, with slot 0 for the root. The private
        // constructor depends on these exact numbers.
        sViewsWithIds.put(R.id.layout_expand, 1);
        sViewsWithIds.put(R.id.tv_order_id, 2);
        sViewsWithIds.put(R.id.tv_status, 3);
        sViewsWithIds.put(R.id.iv_status, 4);
        sViewsWithIds.put(R.id.iv_arrow, 5);
        sViewsWithIds.put(R.id.layout_detail, 6);
        sViewsWithIds.put(R.id.tv_pay_method, 7);
        sViewsWithIds.put(R.id.tv_pay_time, 8);
        sViewsWithIds.put(R.id.tv_detail, 9);
        sViewsWithIds.put(R.id.layout_option, 10);
        sViewsWithIds.put(R.id.tv_action, 11);
        sViewsWithIds.put(R.id.tv_feedback, 12);
    }

    // non-zero while a rebind is pending
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mRootView;

    public ItemDefOrderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 13 is twelve ids plus the root slot. Raising the highest index in the table
        // requires raising this number too.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private ItemDefOrderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are in the superclass parameter order: two ImageViews from slots 5 and 4,
        // three LinearLayouts from 6, 1 and 10, then seven TextViews. Same-typed arguments in the
        // wrong position would compile and bind the wrong views.
        super(bindingComponent, root, 0
            , (ImageView) bindings[5]
            , (ImageView) bindings[4]
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[10]
            , (TextView) bindings[11]
            , (TextView) bindings[9]
            , (TextView) bindings[12]
            , (TextView) bindings[2]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[3]
        );
        // The root must be a LinearLayout. Its plain tag is cleared, and then setRootTag records
        // this binding on it.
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
            // Clearing the flag completes the rebind. No view properties are written because the
            // layout binds no expressions.
            mDirtyFlags = 0;
        }
    }
}
