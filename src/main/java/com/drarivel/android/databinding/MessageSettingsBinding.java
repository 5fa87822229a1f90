/*
 * Exposes typed references to a settings screen's top bar, back image, two row layouts, two Switch
 * widgets with their text views, and a plain View. A subclass stores them all once through the
 * protected constructor.
 */
package com.drarivel.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class MessageSettingsBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout clTop;

    @NonNull
    public final ImageView imgBack;

    @NonNull
    public final ConstraintLayout messageNotify;

    @NonNull
    public final ConstraintLayout messageVibrate;

    @NonNull
    public final Switch switchBtn;

    @NonNull
    public final Switch switchBtnVibrate;

    @NonNull
    public final TextView tvTextMessage;

    @NonNull
    public final TextView tvTextVibrate;

    /**
     * view is typed only as View, so callers get no widget-specific methods from it.
     */
    @NonNull
    public final View view;

    /**
     * Swapping same-typed parameters, such as the two Switch arguments or the two row layouts,
     * would still compile but would misplace the fields, so the subclass must keep this order.
     */
    protected MessageSettingsBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ConstraintLayout clTop
        , ImageView imgBack
        , ConstraintLayout messageNotify
        , ConstraintLayout messageVibrate
        , Switch switchBtn
        , Switch switchBtnVibrate
        , TextView tvTextMessage
        , TextView tvTextVibrate
        , View view
    ) {
        super(bindingComponent, root, localFieldCount);
        this.clTop = clTop;
        this.imgBack = imgBack;
        this.messageNotify = messageNotify;
        this.messageVibrate = messageVibrate;
        this.switchBtn = switchBtn;
        this.switchBtnVibrate = switchBtnVibrate;
        this.tvTextMessage = tvTextMessage;
        this.tvTextVibrate = tvTextVibrate;
        this.view = view;
    }

}
