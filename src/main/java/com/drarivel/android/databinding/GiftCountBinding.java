/*
 * Holds an avatar image and a count text, and inflates item_room_online into a binding of this
 * type. The three-argument inflate uses the default binding component and forwards to the
 * four-argument form, which calls DataBindingUtil.inflate and casts the result.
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
 * Views of one online avatar with its contribution.
 */
public abstract class GiftCountBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imgAvatar;

    @NonNull
    public final TextView tvCount;

    protected GiftCountBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView imgAvatar
        , TextView tvCount
    ) {
        super(bindingComponent, root, localFieldCount);
        this.imgAvatar = imgAvatar;
        this.tvCount = tvCount;
    }

    @NonNull
    public static GiftCountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot works as in LayoutInflater: when true the row is added to root, and when
        // false root only supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static GiftCountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds while item_room_online produces a subclass of this class.
        return (GiftCountBinding) DataBindingUtil.inflate(inflater, R.layout.item_room_online, root, attachToRoot, bindingComponent);
    }
}
