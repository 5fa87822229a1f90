/*
 * Declares eleven views of the home list item as public final fields, including two SVGA animation
 * views beside the hi and like images. It inflates R.layout.item_home_default through the data
 * binding library. Views enter only through the protected constructor, whose parameter order
 * mirrors the field order. Both inflate overloads end in DataBindingUtil.inflate, and the short
 * one supplies the default component.
 */
package com.drarivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.drarivel.android.R;

public abstract class HomeDefaultBinding extends ViewDataBinding {

    /**
     * _localFieldCount goes to ViewDataBinding as the number of observed fields a subclass tracks;
     * every view argument is stored unchanged in the field of the same name.
     */
    protected HomeDefaultBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
                                 androidx.constraintlayout.widget.ConstraintLayout clGender, android.widget.ImageView imgBoost, android.widget.ImageView imgGender, android.widget.ImageView imgHi, android.widget.ImageView imgIcon, android.widget.ImageView imgLike, android.widget.ImageView imgVideo, com.opensource.svgaplayer.SVGAImageView svgHi, com.opensource.svgaplayer.SVGAImageView svgLike, android.widget.TextView tvAge, android.widget.TextView tvName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clGender = clGender;
        this.imgBoost = imgBoost;
        this.imgGender = imgGender;
        this.imgHi = imgHi;
        this.imgIcon = imgIcon;
        this.imgLike = imgLike;
        this.imgVideo = imgVideo;
        this.svgHi = svgHi;
        this.svgLike = svgLike;
        this.tvAge = tvAge;
        this.tvName = tvName;
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clGender;
    @NonNull
    public final android.widget.ImageView imgBoost;
    @NonNull
    public final android.widget.ImageView imgGender;
    @NonNull
    public final android.widget.ImageView imgHi;
    @NonNull
    public final android.widget.ImageView imgIcon;
    @NonNull
    public final android.widget.ImageView imgLike;
    @NonNull
    public final android.widget.ImageView imgVideo;
    /**
     * svgHi and svgLike are SVGAImageView rather than plain images, so callers can play SVGA
     * animations on them.
     */
    @NonNull
    public final com.opensource.svgaplayer.SVGAImageView svgHi;
    @NonNull
    public final com.opensource.svgaplayer.SVGAImageView svgLike;
    @NonNull
    public final android.widget.TextView tvAge;
    @NonNull
    public final android.widget.TextView tvName;

    // static methods
    @NonNull
    public static HomeDefaultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HomeDefaultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // With attachToRoot true the inflated item is added to root; with false, root only
        // supplies layout parameters.
        return (HomeDefaultBinding) androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.item_home_default, root, attachToRoot, bindingComponent);
    }
}
