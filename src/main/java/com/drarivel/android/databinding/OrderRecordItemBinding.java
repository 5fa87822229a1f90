/*
 * Holds typed references to the views of one order row in the item_def_order layout, so callers
 * can fill them without looking views up by id. The two inflate overloads inflate that layout
 * through DataBindingUtil and cast the result to this abstract type. A concrete subclass finds the
 * views and hands them to the protected constructor, which stores each one once, so no field
 * changes after construction.
 */
package com.drarivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.drarivel.android.R;

/**
 * Views of one order record that expands to its details.
 */
public abstract class OrderRecordItemBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivArrow;

    @NonNull
    public final ImageView ivStatus;

    @NonNull
    public final LinearLayout layoutDetail;

    @NonNull
    public final LinearLayout layoutExpand;

    @NonNull
    public final LinearLayout layoutOption;

    @NonNull
    public final TextView tvAction;

    @NonNull
    public final TextView tvDetail;

    @NonNull
    public final TextView tvFeedback;

    @NonNull
    public final TextView tvOrderId;

    @NonNull
    public final TextView tvPayMethod;

    @NonNull
    public final TextView tvPayTime;

    @NonNull
    public final TextView tvStatus;

    /**
     * Parameters come in field order, and seven of the twelve are TextView, so a swapped argument
     * such as tvAction for tvDetail compiles and wires text to the wrong view.
     */
    protected OrderRecordItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView ivArrow
        , ImageView ivStatus
        , LinearLayout layoutDetail
        , LinearLayout layoutExpand
        , LinearLayout layoutOption
        , TextView tvAction
        , TextView tvDetail
        , TextView tvFeedback
        , TextView tvOrderId
        , TextView tvPayMethod
        , TextView tvPayTime
        , TextView tvStatus
    ) {
        // The base class keeps the root and the count of observed fields; this class holds no
        // other state besides the view references.
        super(bindingComponent, root, localFieldCount);
        this.ivArrow = ivArrow;
        this.ivStatus = ivStatus;
        this.layoutDetail = layoutDetail;
        this.layoutExpand = layoutExpand;
        this.layoutOption = layoutOption;
        this.tvAction = tvAction;
        this.tvDetail = tvDetail;
        this.tvFeedback = tvFeedback;
        this.tvOrderId = tvOrderId;
        this.tvPayMethod = tvPayMethod;
        this.tvPayTime = tvPayTime;
        this.tvStatus = tvStatus;
    }

    @NonNull
    public static OrderRecordItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the process-wide default component, which is null unless one was installed with
        // DataBindingUtil.setDefaultComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * attachToRoot follows LayoutInflater: true adds the row to root, false only borrows root's
     * layout params, and a null root applies none.
     */
    @NonNull
    public static OrderRecordItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds while item_def_order produces a subclass of this class.
        return (OrderRecordItemBinding) DataBindingUtil.inflate(inflater, R.layout.item_def_order, root, attachToRoot, bindingComponent);
    }
}
