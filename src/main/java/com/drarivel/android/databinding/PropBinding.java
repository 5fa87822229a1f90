/*
 * Holds the icon, prop image, count, name and price views of one row in item_room_records and
 * inflates that layout through DataBindingUtil. Both inflate overloads return this abstract type;
 * the object is a subclass built from the layout, whose views reach the protected constructor and
 * stay in final fields.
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
 * Views of one gift record row.
 */
public abstract class PropBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imgIcon;

    @NonNull
    public final ImageView imgProp;

    @NonNull
    public final TextView tvCount;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvPrice;

    /**
     * Count, name and price are all TextView and come in a row, so a swapped argument compiles and
     * shows a value in the wrong place.
     */
    protected PropBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView imgIcon
        , ImageView imgProp
        , TextView tvCount
        , TextView tvName
        , TextView tvPrice
    ) {
        super(bindingComponent, root, localFieldCount);
        this.imgIcon = imgIcon;
        this.imgProp = imgProp;
        this.tvCount = tvCount;
        this.tvName = tvName;
        this.tvPrice = tvPrice;
    }

    @NonNull
    public static PropBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component, so both overloads inflate the same layout.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToRoot false, root only supplies layout params and the row is not added to it.
     */
    @NonNull
    public static PropBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds while item_room_records produces a subclass of this class.
        return (PropBinding) DataBindingUtil.inflate(inflater, R.layout.item_room_records, root, attachToRoot, bindingComponent);
    }
}
