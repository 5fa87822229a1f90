/*
 * Keeps the close ImageView and four TextViews of custeme_dialog as public final fields, set once
 * through the protected constructor and read by callers afterward.
 */
package com.drarivel.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of custeme_dialog that callers read; CustemeDialogBinding finds them in the inflated layout.
 */
public abstract class CustomDialogBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView ivClose;
    @NonNull
    public final android.widget.TextView tvCancel;
    @NonNull
    public final android.widget.TextView tvContent;
    @NonNull
    public final android.widget.TextView tvOk;
    @NonNull
    public final android.widget.TextView tvTitle;

    /**
     * Fields are assigned in parameter order, and CustemeDialogBinding passes bindings[1] to
     * bindings[5] in this same order, so a new view must be added at the same position in both
     * places.
     */
    protected CustomDialogBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , android.widget.ImageView ivClose
            , android.widget.TextView tvCancel
            , android.widget.TextView tvContent
            , android.widget.TextView tvOk
            , android.widget.TextView tvTitle) {
        super(bindingComponent, root, localFieldCount);
        this.ivClose = ivClose;
        this.tvCancel = tvCancel;
        this.tvContent = tvContent;
        this.tvOk = tvOk;
        this.tvTitle = tvTitle;
    }
}
