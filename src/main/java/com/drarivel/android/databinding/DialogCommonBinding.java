/*
 * Keeps five views of dialog_common as public final fields: a ConstraintLayout, an ImageView and
 * three TextViews. The protected constructor sets them once, and callers read them afterward.
 */
package com.drarivel.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of dialog_common that callers read; DialogCommonBinding2 finds them in the inflated layout.
 */
public abstract class DialogCommonBinding extends ViewDataBinding {

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clParent;
    @NonNull
    public final android.widget.ImageView imgIcon;
    @NonNull
    public final android.widget.TextView tvMultiContent;
    @NonNull
    public final android.widget.TextView tvSingleContent;
    @NonNull
    public final android.widget.TextView tvSingleTitle;

    /**
     * The three TextView parameters differ only by position, so a subclass must pass
     * tvMultiContent, tvSingleContent and tvSingleTitle in this order, or their texts land in the
     * wrong views.
     */
    protected DialogCommonBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , androidx.constraintlayout.widget.ConstraintLayout clParent
            , android.widget.ImageView imgIcon
            , android.widget.TextView tvMultiContent
            , android.widget.TextView tvSingleContent
            , android.widget.TextView tvSingleTitle) {
        super(bindingComponent, root, localFieldCount);
        this.clParent = clParent;
        this.imgIcon = imgIcon;
        this.tvMultiContent = tvMultiContent;
        this.tvSingleContent = tvSingleContent;
        this.tvSingleTitle = tvSingleTitle;
    }
}
