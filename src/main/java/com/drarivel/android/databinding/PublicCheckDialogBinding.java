/*
 * Concrete binding that finds six views of the check dialog in one pass and exposes them as final
 * fields. The public constructor calls mapBindings with the id-to-slot table from the static
 * block. The private constructor casts each slot, clears the root's layout tag, records this
 * binding on the root and requests the first bind. With no variables or observed fields, a bind
 * only clears mDirtyFlags.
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
 * Binds public_check_dialog (TaskDialog): title, text, a "don't show again" check and the button.
 */
public class PublicCheckDialogBinding extends BaseEmptyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 1 to 6 follow the order of the ids; slot 0 is left for the root LinearLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.tv_content, 2);
        sViewsWithIds.put(R.id.ll_check, 3);
        sViewsWithIds.put(R.id.iv_check, 4);
        sViewsWithIds.put(R.id.tv_check, 5);
        sViewsWithIds.put(R.id.tv_ok, 6);
    }

    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final LinearLayout llCheck;
    @NonNull
    public final ImageView ivCheck;
    @NonNull
    public final TextView tvCheck;
    @NonNull
    public final TextView tvOk;

    /**
     * Starts at -1, so hasPendingBindings reports true until executeBindings sets it to 0.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mRootView;

    public PublicCheckDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 7 is six mapped views plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private PublicCheckDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Each cast must match the layout's element type, or construction fails here with
        // ClassCastException.
        this.tvTitle = (TextView) bindings[1];
        this.tvContent = (TextView) bindings[2];
        this.llCheck = (LinearLayout) bindings[3];
        this.ivCheck = (ImageView) bindings[4];
        this.tvCheck = (TextView) bindings[5];
        this.tvOk = (TextView) bindings[6];
        this.mRootView = (LinearLayout) bindings[0];
        // Clearing the layout tag and calling setRootTag lets DataBindingUtil.getBinding find this
        // binding from the root view.
        this.mRootView.setTag(null);
        setRootTag(root);
        // Sets the flag to 0x1 and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Locked so the flag written here is seen by executeBindings, which clears it under the
        // same lock.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same lock that invalidateAll and executeBindings use to write.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable ids are known, so every set request is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever schedules a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing to 0 makes hasPendingBindings false until the next invalidateAll.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
