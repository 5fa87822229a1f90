/*
 * Binds item_limited_gems and is the subclass ItemLimitedProductBinding.inflate expects.
 * mapBindings fills a nine-slot array, and the private constructor passes eight views up by the
 * parent's parameter order. Unlike the other item bindings here, the root is a ConstraintLayout.
 * The dirty flag starts set, is reset to one bit by invalidateAll, and is cleared by
 * executeBindings; no variable or field change ever sets it again.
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

/**
 * Binds item_limited_gems.
 */
public class ItemLimitedGemsBinding extends ItemLimitedProductBinding {

    /**
     * No included sub-layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Eight ids fill slots 1 to 8 in the order they are put here, for example tv_price in slot 8
     * and tv_sold in slot 7.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_background, 1);
        sViewsWithIds.put(R.id.layout_content, 2);
        sViewsWithIds.put(R.id.iv_icon, 3);
        sViewsWithIds.put(R.id.tv_diamond, 4);
        sViewsWithIds.put(R.id.tv_label, 5);
        sViewsWithIds.put(R.id.tv_save, 6);
        sViewsWithIds.put(R.id.tv_sold, 7);
        sViewsWithIds.put(R.id.tv_price, 8);
    }

    // non-zero while a rebind is pending
    private long mDirtyFlags = -1L;
    /**
     * Slot 0 must be a ConstraintLayout, the root type this layout uses.
     */
    @NonNull
    private final ConstraintLayout mRootView;

    public ItemLimitedGemsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots hold the eight ids plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ItemLimitedGemsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Follows ItemLimitedProductBinding's parameters: ivBackground, ivIcon, layoutContent,
        // tvDiamond, tvLabel, tvPrice, tvSave, tvSold. So tvPrice takes slot 8, and tvSave and
        // tvSold take 6 and 7. Five TextView casts sit side by side, so a swap would compile
        // unnoticed.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ImageView) bindings[3]
            , (LinearLayout) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[8]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
        );
        this.mRootView = (ConstraintLayout) bindings[0];
        this.mRootView.setTag(null);
        setRootTag(root);
        // Starts the binding dirty and asks for a rebind.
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

    /**
     * Every id is refused, so nothing passed in is kept.
     */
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
