/*
 * Builds the login binding from an inflated root whose top view is a FrameLayout: the static table
 * assigns five ids to slots, mapBindings fills a six-slot array, and the constructor casts each
 * slot into its field. Construction ends with invalidateAll; executeBindings later only resets the
 * dirty flag.
 */
package com.drarivel.android.databinding;

import android.util.SparseIntArray;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.drarivel.android.R;

/**
 * Binds login_activity; the terms line is an include that LoginActivity looks up by id.
 */
public class VideoPlayerBindingImpl extends VideoPlayerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot numbers follow a different order from the constructor's parameters: start_surface
        // is slot 1 but the last argument, device_button is slot 5 but the first.
        sViewsWithIds.put(R.id.start_surface, 1);
        sViewsWithIds.put(R.id.facebook_button, 2);
        sViewsWithIds.put(R.id.more_button, 3);
        sViewsWithIds.put(R.id.google_button, 4);
        sViewsWithIds.put(R.id.device_button, 5);
    }

    private long mDirtyFlags = -1L;
    @NonNull
    private final FrameLayout mRootView;

    public VideoPlayerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: the root plus five mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private VideoPlayerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument takes the slot of its id, not its position: deviceButton 5, facebookButton
        // 2, googleButton 4, moreButton 3, startSurface 1.
        super(bindingComponent, root, 0
                , (TextView) bindings[5]
                , (TextView) bindings[2]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
                , (SurfaceView) bindings[1]);
        // Slot 0 is the root; this cast fails at once if the layout's top view stops being a
        // FrameLayout.
        this.mRootView = (FrameLayout) bindings[0];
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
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
