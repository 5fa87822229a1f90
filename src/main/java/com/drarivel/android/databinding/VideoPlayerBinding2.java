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
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0
                , new String[]{}
                , new int[]{}
                , new int[]{}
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
        super(bindingComponent, root, 3
                , (com.drarivel.android.databinding.PlayerControlBarBinding) bindings[2]
                , (com.drarivel.android.databinding.PlayerProgressBinding) bindings[3]
                , (com.drarivel.android.databinding.PlayerCoverBinding) bindings[1]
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
            mDirtyFlags = 0x8L;
        }
        coverBinding.invalidateAll();
        controlBarBinding.invalidateAll();
        progressBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingChanges() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (coverBinding.hasPendingChanges()) {
            return true;
        }
        if (controlBarBinding.hasPendingChanges()) {
            return true;
        }
        if (progressBinding.hasPendingChanges()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(coverBinding);
        executeBindingsOn(controlBarBinding);
        executeBindingsOn(progressBinding);
    }

}
