/*
 * Binds a ConstraintLayout-rooted layout with six id'd views onto the fields declared by
 * LocationBinding. mapBindings fills a 7-slot array from the view tree, with slot 0 holding the
 * root, and the private constructor casts slots 1 to 6 and passes them by position. No variables
 * or observed fields are declared, so the binding cycle only sets and clears the dirty flag.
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
import com.opensource.svgaplayer.SVGAImageView;

public class MeetBinding extends LocationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        MeetBinding.sViewsWithIds.put(R.id.svg_location, 1);
        MeetBinding.sViewsWithIds.put(R.id.img_head, 2);
        MeetBinding.sViewsWithIds.put(R.id.tv_meet, 3);
        MeetBinding.sViewsWithIds.put(R.id.tv_meet_content, 4);
        MeetBinding.sViewsWithIds.put(R.id.tv_location, 5);
        MeetBinding.sViewsWithIds.put(R.id.tv_cancel, 6);
    }

    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout mRoot;

    public MeetBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, MeetBinding.sIncludes, MeetBinding.sViewsWithIds));
    }

    private MeetBinding(final DataBindingComponent bindingComponent, final View root, final Object[] array) {
        // In LocationBinding's parameter order, ivAvatar gets slot 2 (img_head), svgaLocation slot
        // 1 (svg_location), btnCancel slot 6 (tv_cancel), btnAllow slot 5 (tv_location), tvMeet
        // slot 3 and tvMeetContent slot 4.
        super(bindingComponent, root, 0, (ImageView) array[2], (SVGAImageView) array[1], (TextView) array[6], (TextView) array[5], (TextView) array[3], (TextView) array[4]);
        this.mRoot = (ConstraintLayout) array[0];
        this.mRoot.setTag(null);
        // Registers this binding on the root view so the data-binding library can return it from
        // that view later.
        setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }
}
