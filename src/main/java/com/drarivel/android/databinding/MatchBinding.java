/*
 * Holds five match-screen views as final fields, each set once in the protected constructor:
 * close, icon and like images, an SVGA background and the match text.
 */
package com.drarivel.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of activity_fact_match that callers read; MatchBindingImpl finds them in the inflated layout.
 */
public abstract class MatchBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView imgClose;
    @NonNull
    public final android.widget.ImageView imgIcon;
    @NonNull
    public final android.widget.ImageView imgLike;
    @NonNull
    public final com.opensource.svgaplayer.SVGAImageView svgBg;
    @NonNull
    public final android.widget.TextView tvMatch;

    /**
     * MatchBindingImpl passes array slots 1 to 5 in this order. The three ImageView parameters
     * could be swapped without a compile error.
     */
    protected MatchBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , android.widget.ImageView imgClose
            , android.widget.ImageView imgIcon
            , android.widget.ImageView imgLike
            , com.opensource.svgaplayer.SVGAImageView svgBg
            , android.widget.TextView tvMatch) {
        super(bindingComponent, root, localFieldCount);
        this.imgClose = imgClose;
        this.imgIcon = imgIcon;
        this.imgLike = imgLike;
        this.svgBg = svgBg;
        this.tvMatch = tvMatch;
    }
}
