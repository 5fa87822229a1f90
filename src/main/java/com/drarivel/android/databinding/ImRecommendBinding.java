/*
 * Declares the views of a recommendation item as public final fields: a root container, status and
 * country images, a circular avatar and a name. It inflates R.layout.item_im_recommend through the
 * data binding library. Unlike the other item bindings, the root ConstraintLayout is itself
 * exposed, as the public rootView field.
 */
package com.drarivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.drarivel.android.R;

public abstract class ImRecommendBinding extends ViewDataBinding {

    protected ImRecommendBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
                                 androidx.constraintlayout.widget.ConstraintLayout rootView, android.widget.ImageView imStatus, android.widget.ImageView imgCountry, com.drarivel.android.widget.CircleImageView imgIcon, android.widget.TextView tvName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootView = rootView;
        this.imStatus = imStatus;
        this.imgCountry = imgCountry;
        this.imgIcon = imgIcon;
        this.tvName = tvName;
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;
    @NonNull
    public final android.widget.ImageView imStatus;
    @NonNull
    public final android.widget.ImageView imgCountry;
    /**
     * imgIcon has the app's own CircleImageView type, so the layout must declare that exact view
     * class for this view.
     */
    @NonNull
    public final com.drarivel.android.widget.CircleImageView imgIcon;
    @NonNull
    public final android.widget.TextView tvName;

    // static methods
    @NonNull
    public static ImRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ImRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Both overloads reach DataBindingUtil.inflate; the cast assumes the library maps this
        // layout to an ImRecommendBinding subclass.
        return (ImRecommendBinding) androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.item_im_recommend, root, attachToRoot, bindingComponent);
    }
}
