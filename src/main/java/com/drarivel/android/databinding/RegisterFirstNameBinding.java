/*
 * Gives the first-name step its name input, back image, step indicator and continue label as
 * public final fields. A subclass finds the views and passes them to the protected constructor,
 * which hands the root and the observable field count to the base class before storing them.
 */
package com.drarivel.android.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the registration step that asks for the first name.
 */
public abstract class RegisterFirstNameBinding extends ViewDataBinding {

    @NonNull
    public final EditText etName;

    @NonNull
    public final ImageView imgBack;

    @NonNull
    public final View stepView;

    @NonNull
    public final TextView tvContinueBtn;

    protected RegisterFirstNameBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , EditText etName
        , ImageView imgBack
        , View stepView
        , TextView tvContinueBtn
    ) {
        super(bindingComponent, root, localFieldCount);
        this.etName = etName;
        this.imgBack = imgBack;
        this.stepView = stepView;
        this.tvContinueBtn = tvContinueBtn;
    }
}
