/*
 * Gives typed access to the two text views of a delete dialog, which a subclass sets once through
 * the protected constructor, cancel first and delete second.
 */
package com.drarivel.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class DeleteDialogBinding extends ViewDataBinding {

    @NonNull
    public final TextView tvCancelBtn;

    @NonNull
    public final TextView tvDelBtn;

    protected DeleteDialogBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView tvCancelBtn
        , TextView tvDelBtn
    ) {
        super(bindingComponent, root, localFieldCount);
        this.tvCancelBtn = tvCancelBtn;
        this.tvDelBtn = tvDelBtn;
    }

}
