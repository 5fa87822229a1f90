/*
 * Gives typed access to the nine id-bearing views of the connected voice call layout through a
 * binding with no variables. The public constructor has mapBindings fill a ten-slot array from the
 * static id table. The private constructor casts each slot into a field, clears the root tag and
 * registers the binding on the root. A synchronized flag word links invalidateAll,
 * hasPendingBindings and executeBindings.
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

/**
 * Views of a connected voice call.
 */
public class IncludeVoiceConnectedBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Maps ids to slots 1 to 9. Slot 0 is the root ConstraintLayout read in the private
        // constructor.
        sViewsWithIds.put(R.id.iv_avatar, 1);
        sViewsWithIds.put(R.id.tv_user_info, 2);
        sViewsWithIds.put(R.id.iv_country_flag, 3);
        sViewsWithIds.put(R.id.tv_country, 4);
        sViewsWithIds.put(R.id.tv_duration, 5);
        sViewsWithIds.put(R.id.iv_mute, 6);
        sViewsWithIds.put(R.id.iv_speaker, 7);
        sViewsWithIds.put(R.id.iv_gift, 8);
        sViewsWithIds.put(R.id.iv_hang_up, 9);
    }

    @NonNull
    public final ImageView ivAvatar;
    @NonNull
    public final ImageView ivCountryFlag;
    @NonNull
    public final ImageView ivGift;
    @NonNull
    public final ImageView ivHangUp;
    @NonNull
    public final ImageView ivMute;
    @NonNull
    public final ImageView ivSpeaker;
    @NonNull
    public final TextView tvCountry;
    @NonNull
    public final TextView tvDuration;
    @NonNull
    public final TextView tvUserInfo;

    // non-zero while a rebind is pending
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout mRootView;

    public IncludeVoiceConnectedBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 10 is nine mapped ids plus the root slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private IncludeVoiceConnectedBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Fields are assigned by slot, not by declaration order. For example, ivAvatar reads slot
        // 1 because iv_avatar is mapped to 1, and ivHangUp reads slot 9.
        this.ivAvatar = (ImageView) bindings[1];
        this.ivCountryFlag = (ImageView) bindings[3];
        this.ivGift = (ImageView) bindings[8];
        this.ivHangUp = (ImageView) bindings[9];
        this.ivMute = (ImageView) bindings[6];
        this.ivSpeaker = (ImageView) bindings[7];
        this.tvCountry = (TextView) bindings[4];
        this.tvDuration = (TextView) bindings[5];
        this.tvUserInfo = (TextView) bindings[2];
        this.mRootView = (ConstraintLayout) bindings[0];
        this.mRootView.setTag(null);
        setRootTag(root);
        // Sets the flag and requests a rebind, so hasPendingBindings returns true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The write happens under this object's lock, the same lock hasPendingBindings and
            // executeBindings use.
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
            // Clearing the flag is the whole rebind, because the layout binds no expressions to
            // its views.
            mDirtyFlags = 0;
        }
    }
}
