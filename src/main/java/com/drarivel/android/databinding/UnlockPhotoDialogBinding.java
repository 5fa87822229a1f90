/*
 * Exposes the dialog's confirm button, check image, close image and tips text as final fields,
 * filled once by a subclass constructor; there is no inflate method here.
 */
package com.drarivel.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the dialog that unlocks a private photo.
 */
public abstract class UnlockPhotoDialogBinding extends ViewDataBinding {

    @NonNull
    public final TextView btnConfirm;

    @NonNull
    public final ImageView ivCheck;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final TextView tvTips;

    /**
     * The four views are kept exactly as passed; localFieldCount goes to ViewDataBinding.
     */
    protected UnlockPhotoDialogBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView btnConfirm
        , ImageView ivCheck
        , ImageView ivClose
        , TextView tvTips
    ) {
        super(bindingComponent, root, localFieldCount);
        this.btnConfirm = btnConfirm;
        this.ivCheck = ivCheck;
        this.ivClose = ivClose;
        this.tvTips = tvTips;
    }
}
