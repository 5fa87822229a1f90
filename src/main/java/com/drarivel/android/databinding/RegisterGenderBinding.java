/*
 * Holds the back image, the two gender backgrounds, their check marks and the continue label of
 * register_gender_activity as public final fields, so screen code can reach each choice's
 * background and check mark directly. A subclass passes the six views to the protected constructor
 * after the base class receives the root and field count.
 */
package com.drarivel.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of register_gender_activity: the two gender choices with their checks and continue.
 */
public abstract class RegisterGenderBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imgBack;
    @NonNull
    public final ImageView manCheck;
    @NonNull
    public final RelativeLayout rlManBg;
    @NonNull
    public final RelativeLayout rlWomanBg;
    @NonNull
    public final TextView tvContinueBtn;
    @NonNull
    public final ImageView womanCheck;

    /**
     * Parameters follow the alphabetical order of the field names, so callers must match this
     * order rather than the layout order.
     */
    protected RegisterGenderBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView imgBack
            , ImageView manCheck
            , RelativeLayout rlManBg
            , RelativeLayout rlWomanBg
            , TextView tvContinueBtn
            , ImageView womanCheck) {
        super(bindingComponent, root, localFieldCount);
        this.imgBack = imgBack;
        this.manCheck = manCheck;
        this.rlManBg = rlManBg;
        this.rlWomanBg = rlWomanBg;
        this.tvContinueBtn = tvContinueBtn;
        this.womanCheck = womanCheck;
    }
}
