/*
 * Keeps the five TextViews of the confirm dialog as public final fields that screens read to set
 * text and listeners; they arrive once through the protected constructor and are never reassigned.
 */
package com.drarivel.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of dialog_set_down_confirm that callers read; ConfirmDialogBinding finds them in the inflated layout.
 */
public abstract class ConfirmDialogBaseBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView btnCancel;
    @NonNull
    public final android.widget.TextView btnConfirm;
    @NonNull
    public final android.widget.TextView tvBalance;
    @NonNull
    public final android.widget.TextView tvContent;
    @NonNull
    public final android.widget.TextView tvTitle;

    /**
     * Each view is stored in the field of the same name, in parameter order, and all five share
     * the TextView type, so a subclass that passes two out of order still compiles but wires, for
     * example, the title view into tvContent.
     */
    protected ConfirmDialogBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , android.widget.TextView btnCancel
            , android.widget.TextView btnConfirm
            , android.widget.TextView tvBalance
            , android.widget.TextView tvContent
            , android.widget.TextView tvTitle) {
        super(bindingComponent, root, localFieldCount);
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
        this.tvBalance = tvBalance;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
    }
}
