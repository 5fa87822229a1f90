/*
 * Keeps the back image, step indicator, age label, picker container and continue label of the
 * birthday step as public final fields, so the activity can place an age picker inside the
 * container and show the chosen age. A subclass passes the views to the protected constructor
 * after the base class receives the root.
 */
package com.drarivel.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of register_birthday_activiy: the chosen age, the container the age picker is shown in and
 * continue.
 */
public abstract class RegisterBirthdayBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imgBack;
    @NonNull
    public final FrameLayout pickerContainer;
    /**
     * Typed as a plain View, so callers get only View methods on it.
     */
    @NonNull
    public final View stepView;
    @NonNull
    public final TextView tvAge;
    @NonNull
    public final TextView tvContinueBtn;

    protected RegisterBirthdayBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView imgBack
            , FrameLayout pickerContainer
            , View stepView
            , TextView tvAge
            , TextView tvContinueBtn) {
        super(bindingComponent, root, localFieldCount);
        this.imgBack = imgBack;
        this.pickerContainer = pickerContainer;
        this.stepView = stepView;
        this.tvAge = tvAge;
        this.tvContinueBtn = tvContinueBtn;
    }
}
