/*
 * Holds the views of an item_music_select row: a LinearLayout container plus name and duration
 * text. inflate has two forms. The three-argument one fills in DataBindingUtil's default
 * component, and both end in DataBindingUtil.inflate for that layout.
 */
package com.drarivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.drarivel.android.R;

/**
 * Views of one song in the room music list.
 */
public abstract class MediaMemberBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout itemRoot;

    @NonNull
    public final TextView tvDuration;

    @NonNull
    public final TextView tvName;

    /**
     * Takes the same TextView pair as MediaAnchorBinding, in the same order: duration before name.
     * Swapping them still compiles.
     */
    protected MediaMemberBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , LinearLayout itemRoot
        , TextView tvDuration
        , TextView tvName
    ) {
        super(bindingComponent, root, localFieldCount);
        this.itemRoot = itemRoot;
        this.tvDuration = tvDuration;
        this.tvName = tvName;
    }

    @NonNull
    public static MediaMemberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * root is used only for layout params unless attachToRoot is true, in which case the row is
     * also added to it straight away.
     */
    @NonNull
    public static MediaMemberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds while item_music_select produces a subclass of this class.
        return (MediaMemberBinding) DataBindingUtil.inflate(inflater, R.layout.item_music_select, root, attachToRoot, bindingComponent);
    }
}
