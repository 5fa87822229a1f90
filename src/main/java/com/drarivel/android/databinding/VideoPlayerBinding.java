/*
 * Carries the login screen's four sign-in buttons and its video surface as final fields, assigned
 * once by VideoPlayerBindingImpl through the protected constructor.
 */
package com.drarivel.android.databinding;

import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of login_activity: the surface of the background video and the sign-in buttons.
 */
public abstract class VideoPlayerBinding extends ViewDataBinding {
    @NonNull
    public final TextView deviceButton;
    @NonNull
    public final TextView facebookButton;
    @NonNull
    public final TextView googleButton;
    @NonNull
    public final TextView moreButton;
    /**
     * A SurfaceView only has a drawing surface between its holder's created and destroyed
     * callbacks, so a player attached to it has to follow those.
     */
    @NonNull
    public final SurfaceView startSurface;

    /**
     * localFieldCount is 0 from the subclass, as nothing observable is tracked.
     */
    protected VideoPlayerBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView deviceButton
            , TextView facebookButton
            , TextView googleButton
            , TextView moreButton
            , SurfaceView startSurface) {
        super(bindingComponent, root, localFieldCount);
        this.deviceButton = deviceButton;
        this.facebookButton = facebookButton;
        this.googleButton = googleButton;
        this.moreButton = moreButton;
        this.startSurface = startSurface;
    }
}
