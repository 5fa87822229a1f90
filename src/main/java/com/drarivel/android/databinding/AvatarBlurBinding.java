/*
 * Gives callers the blurred avatar image of item_see_header. It inflates that layout through
 * DataBindingUtil, which returns the matching concrete binding.
 */
package com.drarivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.drarivel.android.R;

/**
 * Views of one blurred visitor avatar.
 */
public abstract class AvatarBlurBinding extends ViewDataBinding {

    @NonNull
    public final ImageView avatarBlurImage;

    /**
     * Called by the concrete subclass with the view it mapped. The field is final, so the binding
     * keeps pointing at that one ImageView.
     */
    protected AvatarBlurBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView avatarBlurImage
    ) {
        super(bindingComponent, root, localFieldCount);
        this.avatarBlurImage = avatarBlurImage;
    }

    @NonNull
    public static AvatarBlurBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component, so both overloads share one inflation path.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * A null bindingComponent is accepted and passed on unchanged.
     */
    @NonNull
    public static AvatarBlurBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds while item_see_header produces a subclass of this class.
        return (AvatarBlurBinding) DataBindingUtil.inflate(inflater, R.layout.item_see_header, root, attachToRoot, bindingComponent);
    }
}
