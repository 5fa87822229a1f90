/*
 * Concrete binding for item_dialog_subscription_pay. The static table numbers eleven view ids 1 to
 * 11, and mapBindings fills a twelve-slot array from the LinearLayout root in that numbering. The
 * constructor re-sorts the slots into ItemDialogSubscriptionPayBinding's parameter order before
 * keeping slot 0 as the root. The layout has no variables, so the only runtime state is
 * mDirtyFlags, which invalidateAll sets, hasPendingBindings reads and executeBindings clears, all
 * under this object's lock.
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
 * Binds item_dialog_subscription_pay.
 */
public class ItemDialogSubscriptionPayBindingImpl extends ItemDialogSubscriptionPayBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.v_top_bg, 1);
        sViewsWithIds.put(R.id.img_selected, 2);
        sViewsWithIds.put(R.id.tv_months, 3);
        sViewsWithIds.put(R.id.tv_months_content, 4);
        sViewsWithIds.put(R.id.tv_total, 5);
        sViewsWithIds.put(R.id.tv_total_del, 6);
        sViewsWithIds.put(R.id.tv_save, 7);
        sViewsWithIds.put(R.id.img_free_day, 8);
        sViewsWithIds.put(R.id.tv_free_title, 9);
        sViewsWithIds.put(R.id.tv_free_day, 10);
        // There are eleven entries; adding a view here means raising the slot count passed to
        // mapBindings and adding a cast in the constructor.
        sViewsWithIds.put(R.id.tv_free_content, 11);
    }

    // non-zero while a rebind is pending
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mRootView;

    public ItemDialogSubscriptionPayBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots: the root at 0 plus the eleven indices listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ItemDialogSubscriptionPayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Worked mapping: img_free_day is listed at 8, so bindings[8] is the first argument, and
        // v_top_bg at 1 is the last. Every other argument follows the same lookup from the table.
        super(bindingComponent, root, 0
            , (ImageView) bindings[8]
            , (ImageView) bindings[2]
            , (TextView) bindings[11]
            , (TextView) bindings[10]
            , (TextView) bindings[9]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[7]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (View) bindings[1]
        );
        // Slot 0 is the layout root, cast to LinearLayout.
        this.mRootView = (LinearLayout) bindings[0];
        this.mRootView.setTag(null);
        setRootTag(root);
        // Schedules the first rebind once the root is tagged.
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
                // Any non-zero flag, including the starting -1, reports pending work.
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
            // Clearing the flag is all a rebind does, since there are no expressions to evaluate.
            mDirtyFlags = 0;
        }
    }
}
