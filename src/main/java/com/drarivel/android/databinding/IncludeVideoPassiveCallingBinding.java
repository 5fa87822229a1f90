/*
 * Gives typed access to the twelve id-bearing views of the incoming call layout, including two
 * RippleImageView widgets, through a binding with no variables. Construction has mapBindings
 * collect the views into a thirteen-slot array using the static id table, and the private
 * constructor casts each slot into a field. invalidateAll, hasPendingBindings and executeBindings
 * share one synchronized flag word: the first sets it, the second reads it, the third clears it.
 */
package com.drarivel.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.drarivel.android.R;
import com.drarivel.android.widget.RippleImageView;

/**
 * Views of an incoming call.
 */
public class IncludeVideoPassiveCallingBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers here decide which array element each field reads in the private
        // constructor. Slot 0 is the root view.
        sViewsWithIds.put(R.id.ripple_passive, 1);
        sViewsWithIds.put(R.id.ripple_avatar, 2);
        sViewsWithIds.put(R.id.iv_avatar, 3);
        sViewsWithIds.put(R.id.iv_country_flag, 4);
        sViewsWithIds.put(R.id.tv_country, 5);
        sViewsWithIds.put(R.id.tv_user_info, 6);
        sViewsWithIds.put(R.id.tv_call_status, 7);
        sViewsWithIds.put(R.id.tv_price, 8);
        sViewsWithIds.put(R.id.iv_reject, 9);
        sViewsWithIds.put(R.id.reject_label, 10);
        sViewsWithIds.put(R.id.iv_accept, 11);
        sViewsWithIds.put(R.id.accept_label, 12);
    }

    @NonNull
    public final TextView acceptLabel;
    @NonNull
    public final ImageView ivAccept;
    @NonNull
    public final ImageView ivAvatar;
    @NonNull
    public final ImageView ivCountryFlag;
    @NonNull
    public final ImageView ivReject;
    @NonNull
    public final TextView rejectLabel;
    @NonNull
    public final RippleImageView rippleAvatar;
    @NonNull
    public final RippleImageView ripplePassive;
    @NonNull
    public final TextView tvCallStatus;
    @NonNull
    public final TextView tvCountry;
    @NonNull
    public final TextView tvPrice;
    @NonNull
    public final TextView tvUserInfo;

    // non-zero while a rebind is pending
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout mRootView;

    public IncludeVideoPassiveCallingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size is 13: twelve ids plus the root slot. Adding an id to the table without raising
        // this number would leave its slot outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private IncludeVideoPassiveCallingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are registered, so onFieldChange
        // always returns false.
        super(bindingComponent, root, 0);
        this.acceptLabel = (TextView) bindings[12];
        this.ivAccept = (ImageView) bindings[11];
        this.ivAvatar = (ImageView) bindings[3];
        this.ivCountryFlag = (ImageView) bindings[4];
        this.ivReject = (ImageView) bindings[9];
        this.rejectLabel = (TextView) bindings[10];
        this.rippleAvatar = (RippleImageView) bindings[2];
        // ripple_passive sits in slot 1 and ripple_avatar in slot 2. Swapping the table entries
        // would swap these two fields without any error, because both casts are to the same type.
        this.ripplePassive = (RippleImageView) bindings[1];
        this.tvCallStatus = (TextView) bindings[7];
        this.tvCountry = (TextView) bindings[5];
        this.tvPrice = (TextView) bindings[8];
        this.tvUserInfo = (TextView) bindings[6];
        this.mRootView = (ConstraintLayout) bindings[0];
        this.mRootView.setTag(null);
        setRootTag(root);
        // Runs the first invalidation, so a rebind is scheduled as soon as the binding exists. At
        // that point mDirtyFlags changes from -1 to 1.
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
            // Any non-zero value means pending. The flag is either its initial -1, the 1 set by
            // invalidateAll, or 0 after executeBindings.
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
            mDirtyFlags = 0;
        }
    }
}
