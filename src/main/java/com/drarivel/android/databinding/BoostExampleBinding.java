/*
 * Keeps the age text, avatar image and name text of the boost example layout as public final
 * fields, set only once by a subclass through the protected constructor.
 */
package com.drarivel.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the boost page that shows an example profile.
 */
public abstract class BoostExampleBinding extends ViewDataBinding {

    @NonNull
    public final TextView ageText;

    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final TextView nameText;

    /**
     * localFieldCount goes straight to ViewDataBinding; the three views are stored in the order
     * they are given.
     */
    protected BoostExampleBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView ageText
        , ImageView avatarImage
        , TextView nameText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.ageText = ageText;
        this.avatarImage = avatarImage;
        this.nameText = nameText;
    }
}
