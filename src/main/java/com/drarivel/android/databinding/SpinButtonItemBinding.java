/*
 * Types the views of holder_nine_lucky_panel_action as public final fields: a count text, a
 * loading ProgressBar and the spin text view. Both inflate overloads end in
 * DataBindingUtil.inflate, which chooses the concrete binding for that layout. The class name
 * differs from the layout name, so the cast in the four-argument form is what ties the two
 * together.
 */
package com.drarivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.drarivel.android.R;

/**
 * Views of the spin button in the middle of the lucky panel.
 */
public abstract class SpinButtonItemBinding extends ViewDataBinding {

    @NonNull
    public final TextView countText;

    @NonNull
    public final ProgressBar loadingView;

    @NonNull
    public final TextView spinButton;

    /**
     * Views are taken in field order, countText, loadingView, spinButton, and kept for the
     * binding's life.
     */
    protected SpinButtonItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView countText
        , ProgressBar loadingView
        , TextView spinButton
    ) {
        super(bindingComponent, root, localFieldCount);
        this.countText = countText;
        this.loadingView = loadingView;
        this.spinButton = spinButton;
    }

    @NonNull
    public static SpinButtonItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, which is null unless one was set globally through
        // DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Pass attachToRoot false when a parent such as a RecyclerView adds the view itself; root then
     * only supplies layout parameters.
     */
    @NonNull
    public static SpinButtonItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds while holder_nine_lucky_panel_action produces a subclass of this class.
        return (SpinButtonItemBinding) DataBindingUtil.inflate(inflater, R.layout.holder_nine_lucky_panel_action, root, attachToRoot, bindingComponent);
    }
}
