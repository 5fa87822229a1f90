package com.drarivel.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.drarivel.android.R;

/**
 * Binds the personal info layout of 29 views, whose root is a ConstraintLayout. It passes the
 * views to the MeEditorActivityBinding constructor, which expects these types in this order.
 */
public class PersonalInfoBindingImpl extends MeEditorActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 1 to 28 follow the order of the views in the layout. Slot 0 is the root.
        sViewsWithIds.put(R.id.cl_top, 1);
        sViewsWithIds.put(R.id.img_back, 2);
        sViewsWithIds.put(R.id.cost_name, 3);
        sViewsWithIds.put(R.id.tv_text_name, 4);
        sViewsWithIds.put(R.id.tv_name, 5);
        sViewsWithIds.put(R.id.img_name, 6);
        sViewsWithIds.put(R.id.view_name, 7);
        sViewsWithIds.put(R.id.cost_birthday, 8);
        sViewsWithIds.put(R.id.tv_text_birthday, 9);
        sViewsWithIds.put(R.id.tv_birthday, 10);
        sViewsWithIds.put(R.id.img_birthday, 11);
        sViewsWithIds.put(R.id.view_birthday, 12);
        sViewsWithIds.put(R.id.cost_gender, 13);
        sViewsWithIds.put(R.id.tv_text_gender, 14);
        sViewsWithIds.put(R.id.tv_gender, 15);
        sViewsWithIds.put(R.id.view_about, 16);
        sViewsWithIds.put(R.id.cost_about, 17);
        sViewsWithIds.put(R.id.tv_text_about, 18);
        sViewsWithIds.put(R.id.tv_about, 19);
        // The about and gender row ids are interleaved here. The slot numbers, not the names,
        // decide which view lands where.
        sViewsWithIds.put(R.id.img_about, 20);
        sViewsWithIds.put(R.id.view_gender, 21);
        sViewsWithIds.put(R.id.view_personal, 22);
        sViewsWithIds.put(R.id.cost_personal, 23);
        sViewsWithIds.put(R.id.tv_text_personal, 24);
        sViewsWithIds.put(R.id.tv_personal, 25);
        sViewsWithIds.put(R.id.img_personal, 26);
        sViewsWithIds.put(R.id.view, 27);
        sViewsWithIds.put(R.id.rl_coin, 28);
    }
    // views
    @NonNull
    private final ConstraintLayout mRootView;

    public PersonalInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 29 is the root plus 28 ids. It must go up together with any new put above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private PersonalInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view's type in the layout, or a ClassCastException is thrown at
        // construction. The order follows the superclass constructor: layouts, then images, then
        // texts, then views, then the coin row.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[1]
            , (ConstraintLayout) bindings[17]
            , (ConstraintLayout) bindings[8]
            , (ConstraintLayout) bindings[13]
            , (ConstraintLayout) bindings[3]
            , (ConstraintLayout) bindings[23]
            , (ImageView) bindings[20]
            , (ImageView) bindings[2]
            , (ImageView) bindings[11]
            , (ImageView) bindings[6]
            , (ImageView) bindings[26]
            , (TextView) bindings[19]
            , (TextView) bindings[10]
            , (TextView) bindings[15]
            , (TextView) bindings[5]
            , (TextView) bindings[25]
            , (TextView) bindings[18]
            , (TextView) bindings[9]
            , (TextView) bindings[14]
            , (TextView) bindings[4]
            , (TextView) bindings[24]
            , (View) bindings[27]
            , (View) bindings[16]
            , (View) bindings[12]
            , (View) bindings[21]
            , (View) bindings[7]
            , (View) bindings[22]
            , (RelativeLayout) bindings[28]
            );
        // Slot 0 holds the root view passed in.
        this.mRootView = (ConstraintLayout) bindings[0];
        this.mRootView.setTag(null);
        setRootTag(root);
        // The binding starts dirty, so the first frame runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Resets the flags to the single bit, replacing the all-ones starting value.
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
        // The flags are taken and reset under the lock. Nothing else is bound, because the layout
        // declares no variables.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
