/*
 * Binds the settings screen layout, which has 35 id-listed views. mapBindings fills a 36-slot
 * array with the root ConstraintLayout in slot 0. The constructor hands the other 35 views to
 * AbstractSettingsBinding in that superclass's parameter order. The layout has no variables, so
 * setVariable and onFieldChange always return false and executeBindings does nothing beyond
 * clearing mDirtyFlags. The only runtime state is that flag, guarded by this object's monitor.
 */
package com.drarivel.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.drarivel.android.R;

public class SettingsBinding extends AbstractSettingsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each id gets its own slot from 1 to 35. Adding a view means adding a slot here, raising
        // the array size passed to mapBindings and adding an argument to the super call.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_top, 1);
        sViewsWithIds.put(R.id.img_back, 2);
        sViewsWithIds.put(R.id.cost_notice, 3);
        sViewsWithIds.put(R.id.tv_text_notice, 4);
        sViewsWithIds.put(R.id.tv_userId, 5);
        sViewsWithIds.put(R.id.view_notice, 6);
        sViewsWithIds.put(R.id.message_notify, 7);
        sViewsWithIds.put(R.id.tv_text_message, 8);
        sViewsWithIds.put(R.id.img_message, 9);
        sViewsWithIds.put(R.id.cost_language, 10);
        sViewsWithIds.put(R.id.tv_text_language, 11);
        sViewsWithIds.put(R.id.tv_language, 12);
        sViewsWithIds.put(R.id.img_language, 13);
        sViewsWithIds.put(R.id.cost_kefu, 14);
        sViewsWithIds.put(R.id.tv_text_kefu, 15);
        sViewsWithIds.put(R.id.img_kefu, 16);
        sViewsWithIds.put(R.id.cost_feedback, 17);
        sViewsWithIds.put(R.id.tv_text_feedback, 18);
        sViewsWithIds.put(R.id.img_feedback, 19);
        sViewsWithIds.put(R.id.view_feedback, 20);
        sViewsWithIds.put(R.id.cost_log, 21);
        sViewsWithIds.put(R.id.tv_text_log, 22);
        sViewsWithIds.put(R.id.img_log, 23);
        sViewsWithIds.put(R.id.view_log, 24);
        sViewsWithIds.put(R.id.cost_privacy_policy, 25);
        sViewsWithIds.put(R.id.tv_text_privacy_policy, 26);
        sViewsWithIds.put(R.id.img_privacy_policy, 27);
        sViewsWithIds.put(R.id.view_privacy_policy, 28);
        sViewsWithIds.put(R.id.cost_service, 29);
        sViewsWithIds.put(R.id.tv_text_service, 30);
        sViewsWithIds.put(R.id.img_service, 31);
        sViewsWithIds.put(R.id.view_service, 32);
        sViewsWithIds.put(R.id.tv_log_out_btn, 33);
        sViewsWithIds.put(R.id.img_logo, 34);
        sViewsWithIds.put(R.id.tv_version, 35);
    }

    /**
     * Starts at -1 with all bits set, but the constructor's invalidateAll overwrites it with 1
     * before the object is returned.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout mRootLayout;

    public SettingsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size is 36: the highest slot, 35, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }

    private SettingsBinding(DataBindingComponent bindingComponent,
                            View root,
                            Object[] bindings) {
        // Arguments follow the superclass parameter order rather than slot order, so the slots
        // appear shuffled (1, 17, 14, 10, ...). An index whose view casts to the expected type
        // compiles and silently binds the wrong view. An index whose view has a different type
        // throws ClassCastException during construction.
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[29]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[19]
                , (android.widget.ImageView) bindings[16]
                , (android.widget.ImageView) bindings[13]
                , (android.widget.ImageView) bindings[23]
                , (android.widget.ImageView) bindings[34]
                , (android.widget.ImageView) bindings[9]
                , (android.widget.ImageView) bindings[27]
                , (android.widget.ImageView) bindings[31]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[33]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[22]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[26]
                , (android.widget.TextView) bindings[30]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[35]
                , (android.view.View) bindings[20]
                , (android.view.View) bindings[24]
                , (android.view.View) bindings[6]
                , (android.view.View) bindings[28]
                , (android.view.View) bindings[32]
        );
        this.mRootLayout = (ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings used to locate the root. setRootTag then records this
        // binding on root, so later lookups from the view return it.
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Uses the same lock as the writers, so a rebind completing on another thread is observed
        // consistently.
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
