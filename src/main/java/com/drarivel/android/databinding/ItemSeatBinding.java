/*
 * Holds the seven views of one item_seat entry as public fields and offers static inflate methods
 * that build the binding for that layout through DataBindingUtil. Subclasses such as
 * ItemSeatBinding2 locate the views and pass them to the constructor, which stores each one
 * unchanged. This class adds no binding logic of its own. The fields are final, so a binding's
 * views are fixed for its lifetime.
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
 * Views of one seat of the audio room.
 */
public abstract class ItemSeatBinding extends ViewDataBinding {

    @NonNull
    public final TextView countdownText;

    @NonNull
    public final ImageView headImage;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final ImageView supportMicIcon;

    @NonNull
    public final SVGAImageView svgaEffect;

    @NonNull
    public final SVGAImageView talkingSvga;

    /**
     * Parameters are in alphabetical field order, not layout order, so a subclass must pass each
     * view in the position of its own field.
     */
    protected ItemSeatBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView countdownText
        , ImageView headImage
        , ImageView icon
        , TextView labelText
        , ImageView supportMicIcon
        , SVGAImageView svgaEffect
        , SVGAImageView talkingSvga
    ) {
        super(bindingComponent, root, localFieldCount);
        this.countdownText = countdownText;
        this.headImage = headImage;
        this.icon = icon;
        this.labelText = labelText;
        this.supportMicIcon = supportMicIcon;
        this.svgaEffect = svgaEffect;
        this.talkingSvga = talkingSvga;
    }

    @NonNull
    public static ItemSeatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default DataBindingComponent, which may be null when none has
        // been set; the four-argument overload accepts null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemSeatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds while item_seat produces a subclass of this class.
        return (ItemSeatBinding) DataBindingUtil.inflate(inflater, R.layout.item_seat, root, attachToRoot, bindingComponent);
    }
}
