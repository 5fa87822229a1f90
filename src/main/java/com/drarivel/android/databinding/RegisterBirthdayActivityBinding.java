/*
 * Concrete binding for register_birthday_activiy. It maps five view ids to slots, casts each slot
 * to the type RegisterBirthdayBinding expects and keeps the root LinearLayout. There are no
 * variables, so the dirty flag is set on construction and by invalidateAll and cleared by
 * executeBindings without touching any view.
 */
package com.drarivel.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.drarivel.android.R;

/**
 * Binds register_birthday_activiy.
 */
public class RegisterBirthdayActivityBinding extends RegisterBirthdayBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot numbers are fixed here and read back in the constructor; for example,
        // picker_container takes slot 4, which becomes pickerContainer.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_back, 1);
        sViewsWithIds.put(R.id.step_view, 2);
        sViewsWithIds.put(R.id.tv_age, 3);
        sViewsWithIds.put(R.id.picker_container, 4);
        sViewsWithIds.put(R.id.tv_continue_btn, 5);
    }

    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mRootView;

    public RegisterBirthdayActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 covers slot 0 for the root and slots 1 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private RegisterBirthdayActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // step_view from slot 2 is passed as a plain View, so any view type works there.
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (FrameLayout) bindings[4]
                , (View) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[5]);
        this.mRootView = (LinearLayout) bindings[0];
        this.mRootView.setTag(null);
        setRootTag(root);
        // Starts the first bind; until it runs, hasPendingBindings returns true.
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id, so no variable can be set on this binding.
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
