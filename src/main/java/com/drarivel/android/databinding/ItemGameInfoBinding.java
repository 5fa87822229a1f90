/*
 * Holds the image and title views of a game rule page layout, item_game_info, and inflates it
 * through DataBindingUtil. Both inflate overloads end in one DataBindingUtil call. The binding it
 * returns is a subclass made for that layout, and that subclass fills the two fields.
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
 * Views of one game rule page.
 */
public abstract class ItemGameInfoBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imgInfo;

    @NonNull
    public final TextView tvTitle;

    /**
     * Called only by subclasses, which pass the views they located; the final fields keep those
     * exact views for the binding's life.
     */
    protected ItemGameInfoBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView imgInfo
        , TextView tvTitle
    ) {
        super(bindingComponent, root, localFieldCount);
        this.imgInfo = imgInfo;
        this.tvTitle = tvTitle;
    }

    /**
     * Supplies DataBindingUtil's default component and defers to the overload below.
     */
    @NonNull
    public static ItemGameInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemGameInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds while item_game_info produces a subclass of this class.
        return (ItemGameInfoBinding) DataBindingUtil.inflate(inflater, R.layout.item_game_info, root, attachToRoot, bindingComponent);
    }
}
