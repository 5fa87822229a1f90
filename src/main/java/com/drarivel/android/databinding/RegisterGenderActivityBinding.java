/*
 * Concrete binding for register_gender_activity. Six ids map to slots, the constructor casts each
 * slot to the type RegisterGenderBinding needs, and the root LinearLayout stays private. The dirty
 * flag holds no per-variable bits; it is simply non-zero until the first executeBindings.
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

import com.drarivel.android.R;

/**
 * Binds register_gender_activity.
 */
public class RegisterGenderActivityBinding extends RegisterGenderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each choice has a background slot and a check slot: rl_man_bg is 2 and man_check 3,
        // rl_woman_bg is 4 and woman_check 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_back, 1);
        sViewsWithIds.put(R.id.rl_man_bg, 2);
        sViewsWithIds.put(R.id.man_check, 3);
        sViewsWithIds.put(R.id.rl_woman_bg, 4);
        sViewsWithIds.put(R.id.woman_check, 5);
        sViewsWithIds.put(R.id.tv_continue_btn, 6);
    }

    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mRootView;

    public RegisterGenderActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 counts the root slot plus six ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private RegisterGenderActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the superclass parameters, so womanCheck comes last from slot 5, and
        // tvContinueBtn comes before it from slot 6.
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (ImageView) bindings[3]
                , (RelativeLayout) bindings[2]
                , (RelativeLayout) bindings[4]
                , (TextView) bindings[6]
                , (ImageView) bindings[5]);
        // The root tag is cleared once mapping is done, and setRootTag then ties this binding to
        // root.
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
            // Reads under the same lock that invalidateAll and executeBindings use.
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
