/*
 * Exposes the four views of a country row inflated from item_country as non-null public fields: a
 * check box, a flag image, a country text and a divider. The inflate overloads go through
 * DataBindingUtil, which picks the concrete binding registered for the layout and returns it. The
 * three-argument form uses the process-wide default component.
 */
package com.drarivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.drarivel.android.R;

/**
 * Views of one country row with a check box.
 */
public abstract class SelectableItemBinding extends ViewDataBinding {

    @NonNull
    public final CheckBox cbSelect;

    @NonNull
    public final ImageView imgFlag;

    @NonNull
    public final TextView tvCountry;

    @NonNull
    public final View viewDivider;

    /**
     * Subclasses pass the views they located, in field order. Because the fields are final, the
     * row keeps the same view objects for the binding's life.
     */
    protected SelectableItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , CheckBox cbSelect
        , ImageView imgFlag
        , TextView tvCountry
        , View viewDivider
    ) {
        super(bindingComponent, root, localFieldCount);
        this.cbSelect = cbSelect;
        this.imgFlag = imgFlag;
        this.tvCountry = tvCountry;
        this.viewDivider = viewDivider;
    }

    @NonNull
    public static SelectableItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the default component, which is null unless
        // DataBindingUtil.setDefaultComponent was called.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * When the row goes into a RecyclerView, pass attachToRoot false, since the list adds item
     * views itself; root then only supplies layout parameters.
     */
    @NonNull
    public static SelectableItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds while item_country produces a subclass of this class.
        return (SelectableItemBinding) DataBindingUtil.inflate(inflater, R.layout.item_country, root, attachToRoot, bindingComponent);
    }
}
