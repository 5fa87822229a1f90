/*
 * Exposes the two views of a language_item row, an icon and a title, as final fields, and creates
 * the binding by inflating that layout through DataBindingUtil.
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
 * Views of language_item: the language name and the check shown on the selected row.
 */
public abstract class LanguageItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView titleText;

    /**
     * Takes views that were already found in the inflated layout and keeps them. localFieldCount
     * goes straight to ViewDataBinding.
     */
    protected LanguageItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView icon
            , TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.titleText = titleText;
    }

    /**
     * The return type is inferred from this method's declared type. If language_item maps to an
     * unrelated binding class, the call fails with a cast error here rather than later.
     */
    @NonNull
    public static LanguageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.language_item, root, attachToRoot);
    }
}
