/*
 * Binds item_like_header into the view fields of LikeHeaderBinding. mapBindings walks the tree
 * once and fills an eight-slot array from the id table. The private constructor passes those views
 * up in the parent's parameter order and then requests a first bind. Nothing in the layout is
 * observed, so onFieldChange and setVariable always refuse. executeBindings only clears
 * mDirtyFlags, which hasPendingBindings reads under the same lock.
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
import com.drarivel.android.widget.CircleImageView;

/**
 * Binds item_like_header.
 */
public class ItemLikeHeaderBinding extends LikeHeaderBinding {

    /**
     * Null since the layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Seven ids in slots 1 to 7. root_layout sits in slot 1, so it is a child view, separate from
     * the binding's own root in slot 0.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.root_layout, 1);
        sViewsWithIds.put(R.id.avatar_image, 2);
        sViewsWithIds.put(R.id.badge_image, 3);
        sViewsWithIds.put(R.id.icon_view, 4);
        sViewsWithIds.put(R.id.title_text, 5);
        sViewsWithIds.put(R.id.subtitle_text, 6);
        sViewsWithIds.put(R.id.count_text, 7);
    }

    // non-zero while a rebind is pending
    private long mDirtyFlags = -1L;
    /**
     * Binding root from slot 0, a LinearLayout; root_layout in slot 1 is a ConstraintLayout and a
     * different view.
     */
    @NonNull
    private final LinearLayout mRootView;

    public ItemLikeHeaderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots are the seven mapped ids plus the root; a new id needs this count raised to
        // fit.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ItemLikeHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order is set by LikeHeaderBinding's constructor, not by slot. Slots 2 and 3 are both
        // cast to CircleImageView, so swapping them would compile and silently exchange
        // avatar_image and badge_image.
        super(bindingComponent, root, 0
            , (CircleImageView) bindings[2]
            , (ConstraintLayout) bindings[1]
            , (CircleImageView) bindings[3]
            , (ImageView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
        );
        this.mRootView = (LinearLayout) bindings[0];
        this.mRootView.setTag(null);
        setRootTag(root);
        // Flags the binding dirty and schedules a rebind before the constructor returns.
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

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Resetting to zero is all a bind does, since the layout has no expressions to
            // evaluate.
            mDirtyFlags = 0;
        }
    }
}
