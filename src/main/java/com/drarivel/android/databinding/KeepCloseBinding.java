/*
 * Declares the close image and the cancel and confirm texts of keep_close_dialog as final public
 * fields. A subclass fills them through the protected constructor, which stores each view as
 * passed.
 */
package com.drarivel.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of keep_close_dialog: cancel and confirm buttons and the close view that dismisses it.
 */
public abstract class KeepCloseBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final TextView tvCancel;
    @NonNull
    public final TextView tvConfirm;

    /**
     * The order is ivClose, tvCancel, tvConfirm; the two TextView arguments would accept each
     * other's view.
     */
    protected KeepCloseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView ivClose
            , TextView tvCancel
            , TextView tvConfirm) {
        super(bindingComponent, root, localFieldCount);
        this.ivClose = ivClose;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
    }
}
