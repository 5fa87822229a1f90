/*
 * Exposes a call screen's parts: three child bindings of the IncludeVideoCalling,
 * IncludeVideoConnected and IncludeVideoPassiveCalling sub-layouts, a SpinKitView, a TextureView
 * and a SurfaceView. The subclass builds the child bindings and views and passes them once to the
 * constructor, and the fields never change afterwards.
 */
package com.drarivel.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of activity_call that callers read; VideoPlayerBinding2 finds them in the inflated layout.
 */
public abstract class AbstractVideoPlayerBinding extends ViewDataBinding {

    /**
     * The three *Layout fields hold child bindings rather than views; the fields of each child
     * binding reach the views inside that included sub-layout.
     */
    @NonNull
    public final com.drarivel.android.databinding.IncludeVideoCallingBinding activeLayout;
    @NonNull
    public final com.drarivel.android.databinding.IncludeVideoConnectedBinding chattingLayout;
    @NonNull
    public final com.drarivel.android.databinding.IncludeVideoPassiveCallingBinding passiveLayout;
    @NonNull
    public final com.github.ybq.android.spinkit.SpinKitView loadingView;
    /**
     * previewView and videoSurface differ in type: a TextureView hands out a SurfaceTexture, a
     * SurfaceView a SurfaceHolder, so a renderer must be given the one matching its output.
     */
    @NonNull
    public final android.view.TextureView previewView;
    @NonNull
    public final android.view.SurfaceView videoSurface;

    protected AbstractVideoPlayerBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , com.drarivel.android.databinding.IncludeVideoCallingBinding activeLayout
            , com.drarivel.android.databinding.IncludeVideoConnectedBinding chattingLayout
            , com.drarivel.android.databinding.IncludeVideoPassiveCallingBinding passiveLayout
            , com.github.ybq.android.spinkit.SpinKitView loadingView
            , android.view.TextureView previewView
            , android.view.SurfaceView videoSurface) {
        super(bindingComponent, root, localFieldCount);
        this.activeLayout = activeLayout;
        this.chattingLayout = chattingLayout;
        this.passiveLayout = passiveLayout;
        this.loadingView = loadingView;
        this.previewView = previewView;
        this.videoSurface = videoSurface;
    }
}
