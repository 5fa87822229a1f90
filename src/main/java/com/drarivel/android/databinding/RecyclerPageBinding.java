/*
 * Holds the done label, the back image and the language list of language_click_activity as final
 * fields, so activity code can attach click handlers and an adapter. A subclass fills them through
 * the protected constructor after the base class receives the root and the observable field count.
 */
package com.drarivel.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of language_click_activity: back, done and the list of languages.
 */
public abstract class RecyclerPageBinding extends ViewDataBinding {
    @NonNull
    public final TextView doneText;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final RecyclerView recyclerView;

    protected RecyclerPageBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView doneText
            , ImageView imageView
            , RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.doneText = doneText;
        this.imageView = imageView;
        this.recyclerView = recyclerView;
    }
}
