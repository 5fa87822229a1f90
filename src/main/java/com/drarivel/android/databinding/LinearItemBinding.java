/*
 * Holds typed references to two linear layouts, two images and four text views, each stored once
 * in a public final field by a subclass through the protected constructor. The fields cannot be
 * reassigned after construction.
 */
package com.drarivel.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class LinearItemBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout layoutFirst;

    @NonNull
    public final LinearLayout layoutSecond;

    @NonNull
    public final ImageView imageFirst;

    @NonNull
    public final ImageView imageSecond;

    @NonNull
    public final TextView textFirst;

    @NonNull
    public final TextView textSecond;

    @NonNull
    public final TextView textThird;

    @NonNull
    public final TextView textFourth;

    /**
     * The subclass must pass non-null views of these exact types in this order. Swapping two
     * parameters of the same type, such as textFirst and textSecond, would still compile but would
     * point each field at the wrong view.
     */
    protected LinearItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , LinearLayout layoutFirst
        , LinearLayout layoutSecond
        , ImageView imageFirst
        , ImageView imageSecond
        , TextView textFirst
        , TextView textSecond
        , TextView textThird
        , TextView textFourth
    ) {
        super(bindingComponent, root, localFieldCount);
        this.layoutFirst = layoutFirst;
        this.layoutSecond = layoutSecond;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.textFirst = textFirst;
        this.textSecond = textSecond;
        this.textThird = textThird;
        this.textFourth = textFourth;
    }

}
