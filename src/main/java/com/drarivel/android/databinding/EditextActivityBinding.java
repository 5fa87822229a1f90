/*
 * A subclass maps the layout and passes five views to the protected constructor, which stores them
 * in public final fields for the screen to read.
 */
package com.drarivel.android.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the one-field text editor screen.
 */
public abstract class EditextActivityBinding extends ViewDataBinding {

    @NonNull
    public final TextView countText;

    @NonNull
    public final EditText editText;

    @NonNull
    public final ImageView imgBack;

    @NonNull
    public final TextView submitBtn;

    @NonNull
    public final TextView titleText;

    /**
     * Parameters follow alphabetical field order, not slot order: EditextActivityBinding2 passes
     * count_text from slot 4 first and title_text from slot 2 last.
     */
    protected EditextActivityBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView countText
        , EditText editText
        , ImageView imgBack
        , TextView submitBtn
        , TextView titleText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.countText = countText;
        this.editText = editText;
        this.imgBack = imgBack;
        this.submitBtn = submitBtn;
        this.titleText = titleText;
    }
}
