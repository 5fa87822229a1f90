/*
 * Carries the confirm dialog's four text views as final fields, set once through the protected
 * constructor by ValueDialogBinding and never changed; no data is bound.
 */
package com.drarivel.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of dialog_room_time_confirm that callers read; ValueDialogBinding finds them in the inflated layout.
 */
public abstract class ValueDialogBaseBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView tvBalance;
    @NonNull
    public final android.widget.TextView tvCancel;
    @NonNull
    public final android.widget.TextView tvConfirm;
    @NonNull
    public final android.widget.TextView tvValue;

    /**
     * All four parameters are TextViews, so a caller that swaps two still compiles and binds the
     * wrong view; keep the order balance, cancel, confirm, value.
     */
    protected ValueDialogBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , android.widget.TextView tvBalance
            , android.widget.TextView tvCancel
            , android.widget.TextView tvConfirm
            , android.widget.TextView tvValue) {
        super(bindingComponent, root, localFieldCount);
        this.tvBalance = tvBalance;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.tvValue = tvValue;
    }
}
