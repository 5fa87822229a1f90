/*
 * Exposes the icon, selection mark and text of one item_native_game row. It inflates that layout
 * through DataBindingUtil, so the mapper picks the concrete subclass.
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
 * Views of one game in the game picker.
 */
public abstract class AudioSelectBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imgIcon;

    @NonNull
    public final ImageView imgSelected;

    @NonNull
    public final TextView tvContent;

    /**
     * Subclasses pass the three views in this order. They are stored as given and stay fixed for
     * the binding's life.
     */
    protected AudioSelectBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView imgIcon
        , ImageView imgSelected
        , TextView tvContent
    ) {
        super(bindingComponent, root, localFieldCount);
        this.imgIcon = imgIcon;
        this.imgSelected = imgSelected;
        this.tvContent = tvContent;
    }

    @NonNull
    public static AudioSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the process-wide default DataBindingComponent. That component stays null
        // unless the app has set one with DataBindingUtil.setDefaultComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToRoot false, root only supplies layout params. With true, the new row is also
     * added to root, as in LayoutInflater.
     */
    @NonNull
    public static AudioSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds while item_native_game produces a subclass of this class.
        return (AudioSelectBinding) DataBindingUtil.inflate(inflater, R.layout.item_native_game, root, attachToRoot, bindingComponent);
    }
}
