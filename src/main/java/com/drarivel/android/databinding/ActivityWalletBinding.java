/*
 * Binds the wallet screen directly to ViewDataBinding, with no abstract base. The constructor has
 * mapBindings collect the root and seven views with ids into an array, then copies each slot into
 * a public final field. With no variables or observed fields, invalidateAll and executeBindings
 * only set and clear the dirty flag, and hasPendingBindings reports it.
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
 * Binding of activity_wallet, built by the mapper and read by its screen; the layout has no variables.
 */
public class ActivityWalletBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id's number is its index in the array; the root takes 0, so the ids run 1 to 7,
        // e.g. R.id.view_pager at 7 becomes viewPager.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_earn, 1);
        sViewsWithIds.put(R.id.iv_back, 2);
        sViewsWithIds.put(R.id.tab_left, 3);
        sViewsWithIds.put(R.id.tab_right, 4);
        sViewsWithIds.put(R.id.tv_diamond, 5);
        sViewsWithIds.put(R.id.tv_silver_coin, 6);
        sViewsWithIds.put(R.id.view_pager, 7);
    }

    @NonNull
    public final android.widget.TextView btnEarn;
    @NonNull
    public final android.widget.ImageView ivBack;
    @NonNull
    public final android.widget.TextView tabLeft;
    @NonNull
    public final android.widget.TextView tabRight;
    @NonNull
    public final android.widget.TextView tvDiamond;
    @NonNull
    public final android.widget.TextView tvSilverCoin;
    @NonNull
    public final com.booking.rtlviewpager.RtlViewPager viewPager;

    // non-zero while a rebind is pending
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityWalletBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the array size: the root at 0 plus the seven ids at 1 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ActivityWalletBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observed fields, which matches onFieldChange never reporting a change.
        super(bindingComponent, root, 0);
        this.btnEarn = (android.widget.TextView) bindings[1];
        this.ivBack = (android.widget.ImageView) bindings[2];
        this.tabLeft = (android.widget.TextView) bindings[3];
        this.tabRight = (android.widget.TextView) bindings[4];
        this.tvDiamond = (android.widget.TextView) bindings[5];
        this.tvSilverCoin = (android.widget.TextView) bindings[6];
        this.viewPager = (com.booking.rtlviewpager.RtlViewPager) bindings[7];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the root's layout tag now that its binding exists; setRootTag then attaches this
        // binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts a first binding pass, which only clears the dirty flag.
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

    /**
     * Runs on a rebind; with no variables to apply, it just zeroes the flag under the same lock
     * that invalidateAll and hasPendingBindings use.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
