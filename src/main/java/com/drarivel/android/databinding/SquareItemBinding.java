/*
 * Types the views of one item_square card as public final fields that callers write to directly:
 * an avatar, five images and three texts. The inflate overloads hand item_square to
 * DataBindingUtil, which builds the card, picks the concrete binding and returns it cast to this
 * type. Fields never change after construction, so a reused card keeps the same view objects.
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
 * Views of one square card.
 */
public abstract class SquareItemBinding extends ViewDataBinding {

    @NonNull
    public final ImageView avatar;

    @NonNull
    public final ImageView imageFive;

    @NonNull
    public final ImageView imageFour;

    @NonNull
    public final ImageView imageOne;

    @NonNull
    public final ImageView imageThree;

    @NonNull
    public final ImageView imageTwo;

    @NonNull
    public final TextView textOne;

    @NonNull
    public final TextView textThree;

    @NonNull
    public final TextView textTwo;

    /**
     * Parameters run alphabetically: avatar, imageFive, imageFour, imageOne, imageThree, imageTwo,
     * textOne, textThree, textTwo. A subclass must match images and texts by name, not by the
     * one-to-five numbering in their names.
     */
    protected SquareItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView avatar
        , ImageView imageFive
        , ImageView imageFour
        , ImageView imageOne
        , ImageView imageThree
        , ImageView imageTwo
        , TextView textOne
        , TextView textThree
        , TextView textTwo
    ) {
        super(bindingComponent, root, localFieldCount);
        this.avatar = avatar;
        this.imageFive = imageFive;
        this.imageFour = imageFour;
        this.imageOne = imageOne;
        this.imageThree = imageThree;
        this.imageTwo = imageTwo;
        this.textOne = textOne;
        this.textThree = textThree;
        this.textTwo = textTwo;
    }

    @NonNull
    public static SquareItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is whatever DataBindingUtil.setDefaultComponent stored, possibly
        // null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToRoot true and a non-null root, the card joins root at once. The binding's
     * getRoot() still returns the card itself.
     */
    @NonNull
    public static SquareItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds while item_square produces a subclass of this class.
        return (SquareItemBinding) DataBindingUtil.inflate(inflater, R.layout.item_square, root, attachToRoot, bindingComponent);
    }
}
