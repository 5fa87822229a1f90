/*
 * Holds the views of an item_music_add row: a playing indicator, name and duration text, and a
 * selection image. Callers get an instance from inflate. The short form supplies DataBindingUtil's
 * default component and delegates to the long form.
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

/**
 * Views of one song the anchor can add.
 */
public abstract class MediaAnchorBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imgPlaying;

    @NonNull
    public final TextView tvDuration;

    @NonNull
    public final TextView tvName;

    /**
     * viewSelect is an ImageView, so callers show selection by changing its image or visibility.
     * It has no checked state of its own.
     */
    @NonNull
    public final ImageView viewSelect;

    /**
     * tvDuration and tvName share a type, so passing them in the wrong order would still compile.
     */
    protected MediaAnchorBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView imgPlaying
        , TextView tvDuration
        , TextView tvName
        , ImageView viewSelect
    ) {
        super(bindingComponent, root, localFieldCount);
        this.imgPlaying = imgPlaying;
        this.tvDuration = tvDuration;
        this.tvName = tvName;
        this.viewSelect = viewSelect;
    }

    @NonNull
    public static MediaAnchorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passing false for attachToRoot with a non-null root gives the row its parent's layout params
     * without adding it to the parent.
     */
    @NonNull
    public static MediaAnchorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds while item_music_add produces a subclass of this class.
        return (MediaAnchorBinding) DataBindingUtil.inflate(inflater, R.layout.item_music_add, root, attachToRoot, bindingComponent);
    }
}
