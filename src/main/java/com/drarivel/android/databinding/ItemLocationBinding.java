/*
 * Binds item_location into the fields of NearbyItemBinding. One mapBindings walk fills nine slots.
 * The private constructor passes eight views up in the parent's order, with an SVGAImageView among
 * the image views, and then requests a first bind. The layout has no variables or watched fields,
 * so the only state is mDirtyFlags, which is set at construction and cleared by executeBindings.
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
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Binds item_location.
 */
public class ItemLocationBinding extends NearbyItemBinding {

    /**
     * Null since no sub-layouts are included.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Eight ids take slots 1 to 8; for example svg_hi is slot 8 and img_hi slot 7.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_cover, 1);
        sViewsWithIds.put(R.id.img_avatar, 2);
        sViewsWithIds.put(R.id.tv_name, 3);
        sViewsWithIds.put(R.id.tv_age, 4);
        sViewsWithIds.put(R.id.tv_distance, 5);
        sViewsWithIds.put(R.id.img_boost, 6);
        sViewsWithIds.put(R.id.img_hi, 7);
        sViewsWithIds.put(R.id.svg_hi, 8);
    }

    // non-zero while a rebind is pending
    private long mDirtyFlags = -1L;
    /**
     * Root from slot 0, expected to be a LinearLayout.
     */
    @NonNull
    private final LinearLayout mRootView;

    public ItemLocationBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots cover the eight ids plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ItemLocationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go in NearbyItemBinding's parameter order: 2, 6, 1 and 7 as ImageViews, 8 as the
        // SVGAImageView, then 4, 5 and 3 as TextViews. Swapping two casts of the same type would
        // compile and wire the wrong view.
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (ImageView) bindings[6]
            , (ImageView) bindings[1]
            , (ImageView) bindings[7]
            , (SVGAImageView) bindings[8]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
        );
        this.mRootView = (LinearLayout) bindings[0];
        this.mRootView.setTag(null);
        setRootTag(root);
        // Marks all dirty and schedules a rebind so the first frame can run executeBindings.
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

    /**
     * No observable fields are registered, so no change ever triggers a rebind.
     */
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
