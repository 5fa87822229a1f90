/*
 * Declares the two views of the game selector item, an icon and a content text, as public final
 * fields, and inflates R.layout.item_game_selector through the data binding library. Both inflate
 * overloads end in DataBindingUtil.inflate; the short one passes the default binding component.
 * The cast relies on the library returning a GameSelectorBinding subclass for that layout.
 */
package com.drarivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.drarivel.android.R;

public abstract class GameSelectorBinding extends ViewDataBinding {

    protected GameSelectorBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
                                  ImageView imgIcon, TextView tvContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgIcon = imgIcon;
        this.tvContent = tvContent;
    }
    @NonNull
    public final ImageView imgIcon;
    @NonNull
    public final TextView tvContent;

    // static methods
    @NonNull
    public static GameSelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static GameSelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // With attachToRoot false, root only supplies layout parameters and the item is not added
        // to it.
        return (GameSelectorBinding) androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.item_game_selector, root, attachToRoot, bindingComponent);
    }
}
