/*
 * Holds the cancel, confirm and pullBlackView text views of dialog_report as final fields. A
 * subclass sets them once through the protected constructor.
 */
package com.drarivel.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of dialog_report that callers read; DialogReportBinding finds them in the inflated layout.
 */
public abstract class BlockDialogBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView cancelView;
    @NonNull
    public final android.widget.TextView confirmView;
    @NonNull
    public final android.widget.TextView pullBlackView;

    /**
     * All three parameters are TextViews, so only their order tells them apart. The subclass must
     * pass them as listed.
     */
    protected BlockDialogBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , android.widget.TextView cancelView
            , android.widget.TextView confirmView
            , android.widget.TextView pullBlackView) {
        super(bindingComponent, root, localFieldCount);
        this.cancelView = cancelView;
        this.confirmView = confirmView;
        this.pullBlackView = pullBlackView;
    }
}
