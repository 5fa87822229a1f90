/*
 * Holds direct, typed references to the nine views of a card item, so callers reach them without
 * lookups by id. A subclass supplies the views through the protected constructor, which runs the
 * base ViewDataBinding setup and then stores each view in a public final field that stays fixed
 * for the life of the binding. Only the subclass decides which view lands in which field, so the
 * parameter order is the contract between the two classes.
 */
package com.drarivel.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.drarivel.android.widget.CircleImageView;

public abstract class CardItemBinding extends ViewDataBinding {

    @NonNull
    public final CardView cardView;

    @NonNull
    public final ConstraintLayout clName;

    @NonNull
    public final ConstraintLayout clParent;

    @NonNull
    public final ImageView imgAccept;

    @NonNull
    public final ImageView imgCancel;

    @NonNull
    public final CircleImageView imgHeader;

    @NonNull
    public final ImageView imgLocation;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvName;

    protected CardItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , CardView cardView
        , ConstraintLayout clName
        , ConstraintLayout clParent
        , ImageView imgAccept
        , ImageView imgCancel
        , CircleImageView imgHeader
        , ImageView imgLocation
        , TextView tvContent
        , TextView tvName
    ) {
        super(bindingComponent, root, localFieldCount);
        this.cardView = cardView;
        this.clName = clName;
        this.clParent = clParent;
        this.imgAccept = imgAccept;
        this.imgCancel = imgCancel;
        this.imgHeader = imgHeader;
        this.imgLocation = imgLocation;
        this.tvContent = tvContent;
        this.tvName = tvName;
    }

}
