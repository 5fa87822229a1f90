/*
 * Exposes the report-details views as public final fields, set once through the constructor, so
 * screens can attach the cancel and submit actions and read the typed text.
 */
package com.drarivel.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of activity_report_details that callers read; ActivityReportDetailsBinding2 finds them in the inflated layout.
 */
public abstract class ActivityReportDetailsBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView btnCancel;
    @NonNull
    public final android.widget.TextView btnSubmit;
    @NonNull
    public final android.widget.EditText etContent;

    /**
     * localFieldCount counts observed fields for change tracking; the subclass passes 0, and the
     * three views arrive already found and cast.
     */
    protected ActivityReportDetailsBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , android.widget.TextView btnCancel
            , android.widget.TextView btnSubmit
            , android.widget.EditText etContent) {
        super(bindingComponent, root, localFieldCount);
        this.btnCancel = btnCancel;
        this.btnSubmit = btnSubmit;
        this.etContent = etContent;
    }
}
