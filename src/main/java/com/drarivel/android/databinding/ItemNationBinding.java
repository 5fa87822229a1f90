/*
 * Holds the flag image and the selection mark of one nation entry, and inflates header_nation_item
 * through DataBindingUtil. The short inflate overload adds the default component. The cast in the
 * long one relies on that layout's binding being a subclass of this class.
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
 * Views of one nation flag.
 */
public abstract class ItemNationBinding extends ViewDataBinding {

    @NonNull
    public final ImageView nationFlag;

    @NonNull
    public final ImageView selectedMark;

    /**
     * Called by subclasses with the two image views they found; both fields are final.
     */
    protected ItemNationBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView nationFlag
        , ImageView selectedMark
    ) {
        super(bindingComponent, root, localFieldCount);
        this.nationFlag = nationFlag;
        this.selectedMark = selectedMark;
    }

    /**
     * Forwards with DataBindingUtil's default component so both overloads share one path.
     */
    @NonNull
    public static ItemNationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemNationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds while header_nation_item produces a subclass of this class.
        return (ItemNationBinding) DataBindingUtil.inflate(inflater, R.layout.header_nation_item, root, attachToRoot, bindingComponent);
    }
}
