/*
 * Gives typed access to one row of item_sic_bo_record: a background view, four images, a total
 * text and a content text. DataBindingUtil.inflate builds the row, picks the concrete binding for
 * the layout and returns it cast to this type, so callers set images and text straight on the
 * fields. Each field is final and non-null, fixed for the life of the binding.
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
 * Views of one sic bo result row.
 */
public abstract class SicBoRecordItemBinding extends ViewDataBinding {

    @NonNull
    public final View backgroundView;

    @NonNull
    public final ImageView imageFour;

    @NonNull
    public final ImageView imageOne;

    @NonNull
    public final ImageView imageThree;

    @NonNull
    public final ImageView imageTwo;

    @NonNull
    public final TextView textContent;

    @NonNull
    public final TextView textTotal;

    /**
     * Parameters come in alphabetical field order, with imageFour before imageOne and imageThree
     * before imageTwo. A subclass must therefore match views by name, not by the numbering in
     * their names.
     */
    protected SicBoRecordItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , View backgroundView
        , ImageView imageFour
        , ImageView imageOne
        , ImageView imageThree
        , ImageView imageTwo
        , TextView textContent
        , TextView textTotal
    ) {
        super(bindingComponent, root, localFieldCount);
        this.backgroundView = backgroundView;
        this.imageFour = imageFour;
        this.imageOne = imageOne;
        this.imageThree = imageThree;
        this.imageTwo = imageTwo;
        this.textContent = textContent;
        this.textTotal = textTotal;
    }

    @NonNull
    public static SicBoRecordItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the default component, which is null unless one was set through
        // DataBindingUtil.setDefaultComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The returned binding owns the inflated row. Callers read its views from the fields and its
     * root from getRoot().
     */
    @NonNull
    public static SicBoRecordItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds while item_sic_bo_record produces a subclass of this class.
        return (SicBoRecordItemBinding) DataBindingUtil.inflate(inflater, R.layout.item_sic_bo_record, root, attachToRoot, bindingComponent);
    }
}
