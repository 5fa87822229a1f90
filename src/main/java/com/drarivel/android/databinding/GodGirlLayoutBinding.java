/*
 * Declares eleven views of a card item (containers, images, and two texts for name and age) as
 * public final fields set once in the constructor. It inflates R.layout.item_god_gril_layout
 * through the data binding library. The constructor takes the views in a fixed parameter order
 * that subclasses must match slot by slot. The inflate overloads differ only in whether the caller
 * supplies a binding component or the default one is used.
 */
package com.drarivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.drarivel.android.R;

public abstract class GodGirlLayoutBinding extends ViewDataBinding {

    /**
     * Parameters follow the field order, which is alphabetical by field name, and many share the
     * ImageView type, so a swapped argument still compiles and callers must match views to names.
     */
    protected GodGirlLayoutBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
                                   androidx.constraintlayout.widget.ConstraintLayout clGender, androidx.constraintlayout.widget.ConstraintLayout contentView, android.widget.LinearLayout cosIcon, android.widget.ImageView imgGender, android.widget.ImageView imgHi, android.widget.ImageView imgIcon, android.widget.ImageView imgVideo, android.widget.ImageView imgVideoIcon, android.widget.ImageView imgVoice, android.widget.TextView tvAge, android.widget.TextView tvName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clGender = clGender;
        this.contentView = contentView;
        this.cosIcon = cosIcon;
        this.imgGender = imgGender;
        this.imgHi = imgHi;
        this.imgIcon = imgIcon;
        this.imgVideo = imgVideo;
        this.imgVideoIcon = imgVideoIcon;
        this.imgVoice = imgVoice;
        this.tvAge = tvAge;
        this.tvName = tvName;
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clGender;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout contentView;
    @NonNull
    public final android.widget.LinearLayout cosIcon;
    @NonNull
    public final android.widget.ImageView imgGender;
    @NonNull
    public final android.widget.ImageView imgHi;
    @NonNull
    public final android.widget.ImageView imgIcon;
    @NonNull
    public final android.widget.ImageView imgVideo;
    @NonNull
    public final android.widget.ImageView imgVideoIcon;
    @NonNull
    public final android.widget.ImageView imgVoice;
    @NonNull
    public final android.widget.TextView tvAge;
    @NonNull
    public final android.widget.TextView tvName;

    // static methods
    @NonNull
    public static GodGirlLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static GodGirlLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // The result is cast to GodGirlLayoutBinding, so the layout must map to a subclass of it
        // or a ClassCastException follows.
        return (GodGirlLayoutBinding) androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.item_god_gril_layout, root, attachToRoot, bindingComponent);
    }
}
