/*
 * Declares the views of a like header item as public final fields: two circular images, an icon, a
 * root container and three texts. It inflates R.layout.item_like_header through the data binding
 * library. Views arrive only through the protected constructor, which assigns each argument to the
 * field of the same name. Both inflate overloads lead into DataBindingUtil.inflate.
 */
package com.drarivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.drarivel.android.R;

public abstract class LikeHeaderBinding extends ViewDataBinding {

    /**
     * A subclass must pass the mapped views in this order, avatar first and root layout second.
     * avatarImage and badgeImage share the CircleImageView type and the three texts share
     * TextView, so swapping two of them would still compile.
     */
    protected LikeHeaderBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
                                com.drarivel.android.widget.CircleImageView avatarImage, androidx.constraintlayout.widget.ConstraintLayout rootLayout, com.drarivel.android.widget.CircleImageView badgeImage, android.widget.ImageView iconView, android.widget.TextView titleText, android.widget.TextView subtitleText, android.widget.TextView countText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImage = avatarImage;
        this.rootLayout = rootLayout;
        this.badgeImage = badgeImage;
        this.iconView = iconView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.countText = countText;
    }
    @NonNull
    public final com.drarivel.android.widget.CircleImageView avatarImage;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final com.drarivel.android.widget.CircleImageView badgeImage;
    @NonNull
    public final android.widget.ImageView iconView;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView subtitleText;
    @NonNull
    public final android.widget.TextView countText;

    // static methods
    @NonNull
    public static LikeHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LikeHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // The cast assumes the library maps R.layout.item_like_header to a LikeHeaderBinding
        // subclass; any other class would throw ClassCastException.
        return (LikeHeaderBinding) androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.item_like_header, root, attachToRoot, bindingComponent);
    }
}
