/*
 * Holds the views of an item_location card: avatar, boost, cover and hi images, an SVGA view named
 * svgHi, and age, distance and name text. inflate comes in two forms. The shorter one adds
 * DataBindingUtil's default component, and both reach DataBindingUtil.inflate.
 */
package com.drarivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.drarivel.android.R;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Views of one nearby user card.
 */
public abstract class NearbyItemBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imgAvatar;

    @NonNull
    public final ImageView imgBoost;

    @NonNull
    public final ImageView imgCover;

    /**
     * imgHi is a still ImageView and svgHi is an SVGAImageView. They are separate fields, and the
     * binding does not tie their states together.
     */
    @NonNull
    public final ImageView imgHi;

    @NonNull
    public final SVGAImageView svgHi;

    /**
     * All three text views are plain TextViews that this class never writes, so callers format the
     * age and distance values before setting them.
     */
    @NonNull
    public final TextView tvAge;

    @NonNull
    public final TextView tvDistance;

    @NonNull
    public final TextView tvName;

    /**
     * Four ImageViews come first and three TextViews last. Swapping within either run compiles but
     * binds the wrong view.
     */
    protected NearbyItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView imgAvatar
        , ImageView imgBoost
        , ImageView imgCover
        , ImageView imgHi
        , SVGAImageView svgHi
        , TextView tvAge
        , TextView tvDistance
        , TextView tvName
    ) {
        super(bindingComponent, root, localFieldCount);
        this.imgAvatar = imgAvatar;
        this.imgBoost = imgBoost;
        this.imgCover = imgCover;
        this.imgHi = imgHi;
        this.svgHi = svgHi;
        this.tvAge = tvAge;
        this.tvDistance = tvDistance;
        this.tvName = tvName;
    }

    @NonNull
    public static NearbyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The annotation allows a null bindingComponent. That is what the short form passes when no
     * default component has been set.
     */
    @NonNull
    public static NearbyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds while item_location produces a subclass of this class.
        return (NearbyItemBinding) DataBindingUtil.inflate(inflater, R.layout.item_location, root, attachToRoot, bindingComponent);
    }
}
