/*
 * Builds the binding for dialog_auth_estimate. mapBindings walks the root and returns sixteen
 * slots: slot 0 is the root LinearLayout and slots 1 to 15 are the views listed in sViewsWithIds,
 * which the private constructor casts and passes to DialogAuthEstimateBinding in order. The
 * constructor then clears the root tag, registers the binding on the root and calls invalidateAll,
 * which sets mDirtyFlags and requests a rebind. executeBindings later clears the flag, and
 * hasPendingBindings reports it, all under this object's lock.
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
 * Binding of dialog_auth_estimate built by the mapper; the layout has no variables, so binding only clears the
 * dirty state.
 */
public class DialogAuthEstimateBinding2 extends DialogAuthEstimateBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers follow the base constructor's parameter order; for example, rate_0 through
        // rate_4 take slots 7 to 11 and become rate0 to rate4, while rv_tags in slot 12 is cast to
        // RecyclerView.
        sViewsWithIds.put(R.id.btn_submit, 1);
        sViewsWithIds.put(R.id.img_close, 2);
        sViewsWithIds.put(R.id.iv_country, 3);
        sViewsWithIds.put(R.id.iv_evaluate_edit, 4);
        sViewsWithIds.put(R.id.iv_head, 5);
        sViewsWithIds.put(R.id.layout_evaluate, 6);
        sViewsWithIds.put(R.id.rate_0, 7);
        sViewsWithIds.put(R.id.rate_1, 8);
        sViewsWithIds.put(R.id.rate_2, 9);
        sViewsWithIds.put(R.id.rate_3, 10);
        sViewsWithIds.put(R.id.rate_4, 11);
        sViewsWithIds.put(R.id.rv_tags, 12);
        sViewsWithIds.put(R.id.tv_duration, 13);
        sViewsWithIds.put(R.id.tv_evaluate, 14);
        sViewsWithIds.put(R.id.tv_name, 15);
    }

    // non-zero while a rebind is pending
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogAuthEstimateBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 16 is one root slot plus fifteen ids; an id mapped to slot 16 would fall
        // outside the array unless this count became 17.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private DialogAuthEstimateBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observable fields because the layout declares no variables.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[1]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.ImageView) bindings[9]
                , (android.widget.ImageView) bindings[10]
                , (android.widget.ImageView) bindings[11]
                , (androidx.recyclerview.widget.RecyclerView) bindings[12]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[15]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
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
            // Clearing the flag is all a bind does here, because no view content comes from
            // variables.
            mDirtyFlags = 0;
        }
    }
}
