/*
 * Keeps references to three views of a cancel screen, a back image, a confirm text button and an
 * SVGAImageView, which a subclass sets once through the constructor.
 */
package com.drarivel.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of activity_boost_cancel that callers read; BoostBindingImpl2 finds them in the inflated layout.
 */
public abstract class ActivityBoostCancelBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView backButton;
    @NonNull
    public final android.widget.TextView confirmButton;
    @NonNull
    public final com.opensource.svgaplayer.SVGAImageView svgaView;

    protected ActivityBoostCancelBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , android.widget.ImageView backButton
            , android.widget.TextView confirmButton
            , com.opensource.svgaplayer.SVGAImageView svgaView) {
        // super records the root and localFieldCount before the fields are assigned, since Java
        // requires the super call to come first.
        super(bindingComponent, root, localFieldCount);
        this.backButton = backButton;
        this.confirmButton = confirmButton;
        this.svgaView = svgaView;
    }
}
