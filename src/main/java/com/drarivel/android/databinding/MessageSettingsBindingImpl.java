/*
 * Builds a MessageSettingsBinding from an inflated settings layout rooted in a ConstraintLayout.
 * Nine ids map to slots 1 to 9, mapBindings fills a ten-slot array with the root in slot 0, and
 * the private constructor casts each slot into the superclass parameter order. No variables or
 * observed fields exist, so each bind cycle only sets and clears the dirty flag under a lock.
 */
package com.drarivel.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.drarivel.android.R;

public class MessageSettingsBindingImpl extends MessageSettingsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots follow layout order: the top bar and back image take 1 and 2, then message_notify,
        // its text and switch_btn take 3 to 5, the plain view takes 6, and the vibrate group takes
        // 7 to 9.
        sViewsWithIds.put(R.id.cl_top, 1);
        sViewsWithIds.put(R.id.img_back, 2);
        sViewsWithIds.put(R.id.message_notify, 3);
        sViewsWithIds.put(R.id.tv_text_message, 4);
        sViewsWithIds.put(R.id.switch_btn, 5);
        sViewsWithIds.put(R.id.view, 6);
        sViewsWithIds.put(R.id.message_vibrate, 7);
        sViewsWithIds.put(R.id.tv_text_vibrate, 8);
        sViewsWithIds.put(R.id.switch_btn_vibrate, 9);
    }
    // views
    @NonNull
    private final ConstraintLayout mRootView;

    public MessageSettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private MessageSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes both row layouts before both switches, so the slots are read as 1,
        // 2, 3, 7, 5, 9, 4, 8, 6. A type mismatch throws ClassCastException here.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[1]
            , (ImageView) bindings[2]
            , (ConstraintLayout) bindings[3]
            , (ConstraintLayout) bindings[7]
            , (Switch) bindings[5]
            , (Switch) bindings[9]
            , (TextView) bindings[4]
            , (TextView) bindings[8]
            , (View) bindings[6]
            );
        this.mRootView = (ConstraintLayout) bindings[0];
        this.mRootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Resetting to 0 under the lock makes hasPendingBindings return false; no view
            // property is set.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
