/*
 * Concrete binding for item_seat. It finds the seven seat views by id, passes them to
 * ItemSeatBinding in that class's field order and keeps the LinearLayout root. The constructor
 * runs in a fixed order: mapping, handing views up, clearing and setting the root tag, then
 * invalidateAll, so the dirty flag is raised only once every field exists. With no variables or
 * observed fields, executeBindings only clears mDirtyFlags.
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
 * Binds item_seat.
 */
public class ItemSeatBinding2 extends ItemSeatBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots follow the ids 1 to 7 as listed here, while the superclass takes its views
        // alphabetically. That is why the constructor reads the slots out of sequence.
        sViewsWithIds.put(R.id.head_image, 1);
        sViewsWithIds.put(R.id.talking_svga, 2);
        sViewsWithIds.put(R.id.svga_effect, 3);
        sViewsWithIds.put(R.id.icon, 4);
        sViewsWithIds.put(R.id.support_mic_icon, 5);
        sViewsWithIds.put(R.id.countdown_text, 6);
        sViewsWithIds.put(R.id.label_text, 7);
    }

    // non-zero while a rebind is pending
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mRootView;

    public ItemSeatBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root plus seven ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ItemSeatBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Worked mapping: countdownText gets slot 6, headImage 1, icon 4, labelText 7,
        // supportMicIcon 5, svgaEffect 3 and talkingSvga 2. Swapping the two SVGAImageView slots
        // would still cast cleanly, so the order alone keeps them apart.
        super(bindingComponent, root, 0
            , (TextView) bindings[6]
            , (ImageView) bindings[1]
            , (ImageView) bindings[4]
            , (TextView) bindings[7]
            , (ImageView) bindings[5]
            , (SVGAImageView) bindings[3]
            , (SVGAImageView) bindings[2]
        );
        this.mRootView = (LinearLayout) bindings[0];
        this.mRootView.setTag(null);
        setRootTag(root);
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
            mDirtyFlags = 0;
        }
    }
}
