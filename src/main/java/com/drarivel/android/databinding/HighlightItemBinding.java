/*
 * Holds the root ConstraintLayout, flag image and name text of a country row, and inflates the
 * item_new_country layout into a concrete subclass. Both inflate overloads go through
 * DataBindingUtil.inflate, and the shorter one supplies the default binding component. Callers
 * read the three public fields after inflation.
 */
package com.drarivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.drarivel.android.R;

/**
 * Views of one country row that is highlighted when selected.
 */
public abstract class HighlightItemBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout clRoot;

    @NonNull
    public final ImageView imgFlag;

    @NonNull
    public final TextView tvName;

    /**
     * Subclasses pass in the views they mapped. The fields are final and set only here.
     */
    protected HighlightItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ConstraintLayout clRoot
        , ImageView imgFlag
        , TextView tvName
    ) {
        super(bindingComponent, root, localFieldCount);
        this.clRoot = clRoot;
        this.imgFlag = imgFlag;
        this.tvName = tvName;
    }

    @NonNull
    public static HighlightItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HighlightItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds while item_new_country produces a subclass of this class.
        return (HighlightItemBinding) DataBindingUtil.inflate(inflater, R.layout.item_new_country, root, attachToRoot, bindingComponent);
    }
}
