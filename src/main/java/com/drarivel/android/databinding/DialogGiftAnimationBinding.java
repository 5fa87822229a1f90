/*
 * Exposes the gift image and title text views of dialog_gift_animation as public final fields. A
 * subclass passes them in already looked up, in this parameter order, so callers never search the
 * layout themselves.
 */
package com.drarivel.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of dialog_gift_animation that callers read; DialogGiftAnimationBinding2 finds them in the inflated layout.
 */
public abstract class DialogGiftAnimationBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView ivGift;
    @NonNull
    public final android.widget.TextView tvGiftTitle;

    protected DialogGiftAnimationBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , android.widget.ImageView ivGift
            , android.widget.TextView tvGiftTitle) {
        // The views are stored only after the base constructor returns.
        super(bindingComponent, root, localFieldCount);
        this.ivGift = ivGift;
        this.tvGiftTitle = tvGiftTitle;
    }
}
