/*
 * Holds the confirm label and the four reason labels of the report dialog as public final fields,
 * so dialog code can reach each label directly. A subclass supplies the five TextViews to the
 * protected constructor, which passes the root and the observable field count to the base class
 * before storing them.
 */
package com.drarivel.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of dialog_report_select that callers read; DialogReportSelectBinding finds them in the inflated layout.
 */
public abstract class ReportDialogBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView confirmView;
    /**
     * Reasons are numbered 0 to 3, and each has its own field rather than a list entry, so adding
     * a reason means adding a field and a constructor parameter.
     */
    @NonNull
    public final android.widget.TextView reason0View;
    @NonNull
    public final android.widget.TextView reason1View;
    @NonNull
    public final android.widget.TextView reason2View;
    @NonNull
    public final android.widget.TextView reason3View;

    protected ReportDialogBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , android.widget.TextView confirmView
            , android.widget.TextView reason0View
            , android.widget.TextView reason1View
            , android.widget.TextView reason2View
            , android.widget.TextView reason3View) {
        super(bindingComponent, root, localFieldCount);
        this.confirmView = confirmView;
        this.reason0View = reason0View;
        this.reason1View = reason1View;
        this.reason2View = reason2View;
        this.reason3View = reason3View;
    }
}
