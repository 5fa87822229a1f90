/*
 * Declares the nine view fields shared by bindings of the audio room card layout, including an
 * SVGAImageView. It also gives static inflate methods that return the binding as this base type.
 * Subclasses pass the views to the protected constructor, which stores them as final fields. Both
 * inflate overloads go through DataBindingUtil.inflate with item_audio_adapter_layout.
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
 * Views of one audio room card.
 */
public abstract class ItemAudioBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imgAvatar;

    @NonNull
    public final ImageView imgCover;

    @NonNull
    public final ImageView imgGameIcon;

    @NonNull
    public final ImageView imgItemBg;

    @NonNull
    public final ImageView imgLike;

    @NonNull
    public final SVGAImageView svgaView;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvTag;

    @NonNull
    public final TextView tvTotal;

    /**
     * Views are taken in alphabetical field order. Two subclass arguments of the same type in the
     * wrong position would compile and bind the wrong views.
     */
    protected ItemAudioBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView imgAvatar
        , ImageView imgCover
        , ImageView imgGameIcon
        , ImageView imgItemBg
        , ImageView imgLike
        , SVGAImageView svgaView
        , TextView tvName
        , TextView tvTag
        , TextView tvTotal
    ) {
        super(bindingComponent, root, localFieldCount);
        this.imgAvatar = imgAvatar;
        this.imgCover = imgCover;
        this.imgGameIcon = imgGameIcon;
        this.imgItemBg = imgItemBg;
        this.imgLike = imgLike;
        this.svgaView = svgaView;
        this.tvName = tvName;
        this.tvTag = tvTag;
        this.tvTotal = tvTotal;
    }

    @NonNull
    public static ItemAudioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes DataBindingUtil's default component, so this overload behaves like the
        // four-argument one with that component supplied.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * attachToRoot true adds the result to root. With false, root only supplies layout parameters
     * and may be null.
     */
    @NonNull
    public static ItemAudioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds while item_audio_adapter_layout produces a subclass of this class.
        return (ItemAudioBinding) DataBindingUtil.inflate(inflater, R.layout.item_audio_adapter_layout, root, attachToRoot, bindingComponent);
    }
}
