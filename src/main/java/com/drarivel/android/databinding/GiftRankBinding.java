/*
 * Holds the avatar, seat image, contribution text and name text of one row, and inflates
 * item_room_online_user into this type. The short inflate overload adds the default binding
 * component. The long one hands the layout, parent and attach flag to DataBindingUtil.inflate and
 * casts the binding it returns.
 */
package com.drarivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.drarivel.android.R;

/**
 * Views of one online user row.
 */
public abstract class GiftRankBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imgAvatar;

    @NonNull
    public final ImageView imgSeat;

    @NonNull
    public final TextView tvContribute;

    @NonNull
    public final TextView tvName;

    protected GiftRankBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView imgAvatar
        , ImageView imgSeat
        , TextView tvContribute
        , TextView tvName
    ) {
        // The two ImageViews and the two TextViews share types, so subclasses must pass them in
        // parameter order or the fields get the wrong views.
        super(bindingComponent, root, localFieldCount);
        this.imgAvatar = imgAvatar;
        this.imgSeat = imgSeat;
        this.tvContribute = tvContribute;
        this.tvName = tvName;
    }

    @NonNull
    public static GiftRankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static GiftRankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds while item_room_online_user produces a subclass of this class.
        return (GiftRankBinding) DataBindingUtil.inflate(inflater, R.layout.item_room_online_user, root, attachToRoot, bindingComponent);
    }
}
