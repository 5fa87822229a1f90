/*
 * Keeps typed references to four views of a balance layout: an image, a linear layout, a list and
 * a text view. A subclass finds them in the inflated tree and passes them in, and ViewDataBinding
 * supplies the binding lifecycle.
 */
package com.drarivel.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BalanceBaseBinding extends ViewDataBinding {

    @NonNull

    public final ImageView imageView;

    @NonNull

    public final LinearLayout linearLayout;

    @NonNull

    public final RecyclerView recyclerView;

    @NonNull

    public final TextView textView;

    /**
     * Only a subclass can call this. localFieldCount sizes the base class's table of observed
     * fields, and each view argument is stored once in a final field.
     */
    protected BalanceBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView imageView
            , LinearLayout linearLayout
            , RecyclerView recyclerView
            , TextView textView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.linearLayout = linearLayout;
        this.recyclerView = recyclerView;
        this.textView = textView;
    }

}
