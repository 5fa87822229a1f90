/*
 * Gives typed access to an image, three text views and a background view, which a subclass stores
 * once through the protected constructor.
 */
package com.drarivel.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ImageTextBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imgTop;

    @NonNull
    public final TextView tv1;

    @NonNull
    public final TextView tv2;

    @NonNull
    public final TextView tv3;

    /**
     * vBg is typed only as View, so callers get no widget-specific methods on it.
     */
    @NonNull
    public final View vBg;

    protected ImageTextBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView imgTop
        , TextView tv1
        , TextView tv2
        , TextView tv3
        , View vBg
    ) {
        super(bindingComponent, root, localFieldCount);
        this.imgTop = imgTop;
        this.tv1 = tv1;
        this.tv2 = tv2;
        this.tv3 = tv3;
        this.vBg = vBg;
    }

}
