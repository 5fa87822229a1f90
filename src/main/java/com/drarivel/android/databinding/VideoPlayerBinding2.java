/*
 * Binds a video call layout that includes three child layouts, plus a TextureView, a SurfaceView
 * and a SpinKitView. mapBindings builds the included bindings into slots 1 to 3 and the id-listed
 * views into slots 4 to 6, and all six go to AbstractVideoPlayerBinding. This binding owns no
 * variables, but each rebind method fans out. invalidateAll, hasPendingBindings and
 * executeBindings each act on this binding's own flag first, then on the three included bindings.
 */
package com.drarivel.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.drarivel.android.R;

public class VideoPlayerBinding2 extends AbstractVideoPlayerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The array has seven slots in all. setIncludes on slot 0 declares the three layouts as
        // included directly under the root and gives each its name, slot and layout resource.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0
                , new String[]{"include_video_calling", "include_video_connected", "include_video_passive_calling"}
                , new int[]{1, 2, 3}
                , new int[]{R.layout.include_video_calling, R.layout.include_video_connected, R.layout.include_video_passive_calling}
        );
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.texture_full, 4);
        sViewsWithIds.put(R.id.video_view, 5);
        sViewsWithIds.put(R.id.loading_progress, 6);
    }

    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout mRootLayout;

    public VideoPlayerBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private VideoPlayerBinding2(DataBindingComponent bindingComponent,
                                View root,
                                Object[] bindings) {
        // localFieldCount is 3, matching the three included bindings; the layouts without includes
        // in this package pass 0.
        super(bindingComponent, root, 3
                , (com.drarivel.android.databinding.IncludeVideoCallingBinding) bindings[1]
                , (com.drarivel.android.databinding.IncludeVideoConnectedBinding) bindings[2]
                , (com.drarivel.android.databinding.IncludeVideoPassiveCallingBinding) bindings[3]
                , (com.github.ybq.android.spinkit.SpinKitView) bindings[6]
                , (android.view.TextureView) bindings[4]
                , (android.view.SurfaceView) bindings[5]
        );
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value makes hasPendingBindings true until executeBindings resets it.
            mDirtyFlags = 0x8L;
        }
        // Each included binding is invalidated as well, so a full rebind refreshes the child
        // layouts along with this one.
        activeLayout.invalidateAll();
        chattingLayout.invalidateAll();
        passiveLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked after releasing the lock. A child with pending work keeps the whole binding
        // pending even when this flag is 0.
        if (activeLayout.hasPendingBindings()) {
            return true;
        }
        if (chattingLayout.hasPendingBindings()) {
            return true;
        }
        if (passiveLayout.hasPendingBindings()) {
            return true;
        }
        return false;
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
            mDirtyFlags = 0;
        }
        // executeBindingsOn makes each child run its pending bindings within this pass, in the
        // fixed order shown.
        executeBindingsOn(activeLayout);
        executeBindingsOn(chattingLayout);
        executeBindingsOn(passiveLayout);
    }

}
