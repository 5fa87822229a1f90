/*
 * Holds typed references to the dialog's three text buttons, its photo ImageView and its tips
 * text. A concrete subclass finds them in the inflated layout and passes them to the protected
 * constructor, which stores each in a final field.
 */
package com.drarivel.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the dialog that sends a private photo.
 */
public abstract class PrivatePhotoDialogBinding extends ViewDataBinding {

    @NonNull
    public final TextView btnCancel;

    @NonNull
    public final TextView btnSend;

    @NonNull
    public final TextView btnView;

    @NonNull
    public final ImageView ivPhoto;

    @NonNull
    public final TextView tvTips;

    /**
     * Four of the five views are TextView, so callers must keep the order btnCancel, btnSend,
     * btnView, then tvTips after ivPhoto; a swap compiles.
     */
    protected PrivatePhotoDialogBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView btnCancel
        , TextView btnSend
        , TextView btnView
        , ImageView ivPhoto
        , TextView tvTips
    ) {
        super(bindingComponent, root, localFieldCount);
        this.btnCancel = btnCancel;
        this.btnSend = btnSend;
        this.btnView = btnView;
        this.ivPhoto = ivPhoto;
        this.tvTips = tvTips;
    }
}
