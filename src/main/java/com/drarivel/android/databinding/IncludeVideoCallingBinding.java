/*
 * Binds the calling screen's views to public fields. mapBindings fills a twelve-slot array: the
 * ConstraintLayout root in slot 0 and eleven views whose ids sViewsWithIds assigns to slots 1
 * through 11. The private constructor casts each slot into its field, including a RippleImageView
 * and an SVGAImageView. It then tags the root and calls invalidateAll. mDirtyFlags, guarded by the
 * instance lock, is the only state after construction. It is set to 0x1 when a rebind is requested
 * and reset to 0 by executeBindings, which updates no views because the layout has no variables.
 */
package com.drarivel.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.drarivel.android.R;
import com.drarivel.android.widget.RippleImageView;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Views of an outgoing call while it rings.
 */
public class IncludeVideoCallingBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slots follow the table order from view_mask at 1 to iv_cancel at 11; none repeats, so
        // every mapped view gets its own entry.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_mask, 1);
        sViewsWithIds.put(R.id.ripple_avatar, 2);
        sViewsWithIds.put(R.id.iv_avatar, 3);
        sViewsWithIds.put(R.id.layout_location, 4);
        sViewsWithIds.put(R.id.iv_country_flag, 5);
        sViewsWithIds.put(R.id.tv_country, 6);
        sViewsWithIds.put(R.id.tv_user_info, 7);
        sViewsWithIds.put(R.id.tv_call_status, 8);
        sViewsWithIds.put(R.id.tv_price, 9);
        sViewsWithIds.put(R.id.svga_connecting, 10);
        sViewsWithIds.put(R.id.iv_cancel, 11);
    }

    @NonNull
    public final ImageView ivAvatar;
    @NonNull
    public final ImageView ivCancel;
    @NonNull
    public final ImageView ivCountryFlag;
    @NonNull
    public final LinearLayout layoutLocation;
    /**
     * Filled from slot 2, the ripple_avatar entry.
     */
    @NonNull
    public final RippleImageView rippleAvatar;
    @NonNull
    public final SVGAImageView svgaConnecting;
    @NonNull
    public final TextView tvCallStatus;
    @NonNull
    public final TextView tvCountry;
    @NonNull
    public final TextView tvPrice;
    @NonNull
    public final TextView tvUserInfo;
    /**
     * Typed as plain View, so whatever view class view_mask uses in the layout passes the cast.
     */
    @NonNull
    public final View viewMask;

    // non-zero while a rebind is pending
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout mRootView;

    public IncludeVideoCallingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 = root plus the eleven mapped views; the highest slot, 11, must be below this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private IncludeVideoCallingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Trace: iv_avatar was mapped to 3, so bindings[3] becomes ivAvatar; iv_cancel at 11
        // becomes ivCancel, and both are ImageViews, so a swapped index would not fail the cast.
        this.ivAvatar = (ImageView) bindings[3];
        this.ivCancel = (ImageView) bindings[11];
        this.ivCountryFlag = (ImageView) bindings[5];
        this.layoutLocation = (LinearLayout) bindings[4];
        this.rippleAvatar = (RippleImageView) bindings[2];
        // svga_connecting sits at slot 10; the cast throws ClassCastException if that view in the
        // layout is not an SVGAImageView.
        this.svgaConnecting = (SVGAImageView) bindings[10];
        this.tvCallStatus = (TextView) bindings[8];
        this.tvCountry = (TextView) bindings[6];
        this.tvPrice = (TextView) bindings[9];
        this.tvUserInfo = (TextView) bindings[7];
        this.viewMask = (View) bindings[1];
        // The root from slot 0 is kept privately, while the eleven children above are public.
        this.mRootView = (ConstraintLayout) bindings[0];
        this.mRootView.setTag(null);
        setRootTag(root);
        // Runs after all fields are assigned, so the rebind it schedules sees a complete binding.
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
            // Returns true for the initial -1L and for 0x1 after invalidateAll, and false only
            // after executeBindings.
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
            // Nothing is bound, so zeroing the flags is the entire rebind.
            mDirtyFlags = 0;
        }
    }
}
