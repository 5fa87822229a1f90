/*
 * Fills the inherited fields of DialogSigninRewardBinding for dialog_signin_reward. mapBindings
 * gathers the root FrameLayout and fourteen id-bearing views into a fifteen-slot array: three
 * FlipViews, three FrameLayouts, four ImageViews, an SVGAImageView and three TextViews. The
 * private constructor casts each slot and passes them up positionally, then clears and resets the
 * root tag and schedules the first pass. Callers drive the dialog through the inherited view
 * fields, since nothing is bound from data.
 */
package com.drarivel.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.drarivel.android.R;

/**
 * Binding of dialog_signin_reward built by the mapper; the layout has no variables, so binding only clears the
 * dirty state.
 */
public class SigninRewardBinding extends DialogSigninRewardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots follow name order, from first_flip_view at 1 through tv_third_reward at 14, and
        // the constructor passes them up in that same order.
        sViewsWithIds.put(R.id.first_flip_view, 1);
        sViewsWithIds.put(R.id.fl_first_card, 2);
        sViewsWithIds.put(R.id.fl_second_card, 3);
        sViewsWithIds.put(R.id.fl_third_card, 4);
        sViewsWithIds.put(R.id.iv_close, 5);
        sViewsWithIds.put(R.id.iv_first_reward, 6);
        sViewsWithIds.put(R.id.iv_second_reward, 7);
        sViewsWithIds.put(R.id.iv_third_reward, 8);
        sViewsWithIds.put(R.id.second_flip_view, 9);
        sViewsWithIds.put(R.id.svga_card_flip, 10);
        sViewsWithIds.put(R.id.third_flip_view, 11);
        sViewsWithIds.put(R.id.tv_first_reward, 12);
        sViewsWithIds.put(R.id.tv_second_reward, 13);
        sViewsWithIds.put(R.id.tv_third_reward, 14);
    }

    // non-zero while a rebind is pending
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public SigninRewardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 slots: slot 0 for the root and 1 to 14 for the ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private SigninRewardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are positional. bindings[1], [9] and [11] must be FlipViews and bindings[10]
        // must be an SVGAImageView in the inflated layout, or a cast here throws
        // ClassCastException.
        super(bindingComponent, root, 0
                , (com.drarivel.android.widget.FlipView) bindings[1]
                , (android.widget.FrameLayout) bindings[2]
                , (android.widget.FrameLayout) bindings[3]
                , (android.widget.FrameLayout) bindings[4]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.ImageView) bindings[8]
                , (com.drarivel.android.widget.FlipView) bindings[9]
                , (com.opensource.svgaplayer.SVGAImageView) bindings[10]
                , (com.drarivel.android.widget.FlipView) bindings[11]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[14]);
        // The dialog root sits at slot 0 and must be a FrameLayout.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves mDirtyFlags at 1, so hasPendingBindings is true until the scheduled pass runs.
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
        // True from construction or invalidateAll until executeBindings has run; read under the
        // lock the writers use.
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
        // No observable fields are registered (localFieldCount 0), and this returns false for
        // every call.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing to 0 is all a pass does here.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
