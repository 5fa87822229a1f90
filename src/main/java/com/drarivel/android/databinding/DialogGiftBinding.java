/*
 * Exposes the input view of dialog_gift as a public final field. A subclass supplies it after
 * finding it in the inflated layout.
 */
package com.drarivel.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of dialog_gift that callers read; DialogGiftBinding2 finds them in the inflated layout.
 */
public abstract class DialogGiftBinding extends ViewDataBinding {

    @NonNull
    public final com.cloud.im.ui.widget.input.IMInputView inputView;

    protected DialogGiftBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , com.cloud.im.ui.widget.input.IMInputView inputView) {
        // The field is assigned after the base constructor, so it stays null during that call.
        super(bindingComponent, root, localFieldCount);
        this.inputView = inputView;
    }
}
