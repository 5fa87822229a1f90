/*
 * Declares the views of the daily sign-in page as public final fields: a back image, a
 * MultiStateView, a notification SwitchCompat, a RecyclerView and a sign-in text button. There is
 * no inflate method here, so instances come only through a subclass constructor that is given the
 * located views. The fields then hold those views for the binding's life.
 */
package com.drarivel.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of activity_daily_signin that callers read; SigninBindingImpl finds them in the inflated layout.
 */
public abstract class SigninBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView imgBack;
    @NonNull
    public final com.drarivel.android.base.recyclerview.view.MultiStateView multiView;
    @NonNull
    public final androidx.appcompat.widget.SwitchCompat notificationSigninSwitch;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recycleView;
    @NonNull
    public final android.widget.TextView signinBtn;

    /**
     * localFieldCount goes straight to ViewDataBinding. The five views are stored as given, with
     * no null check despite the NonNull marks.
     */
    protected SigninBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , android.widget.ImageView imgBack
            , com.drarivel.android.base.recyclerview.view.MultiStateView multiView
            , androidx.appcompat.widget.SwitchCompat notificationSigninSwitch
            , androidx.recyclerview.widget.RecyclerView recycleView
            , android.widget.TextView signinBtn) {
        super(bindingComponent, root, localFieldCount);
        this.imgBack = imgBack;
        this.multiView = multiView;
        this.notificationSigninSwitch = notificationSigninSwitch;
        this.recycleView = recycleView;
        this.signinBtn = signinBtn;
    }
}
