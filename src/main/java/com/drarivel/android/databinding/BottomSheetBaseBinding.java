/*
 * Exposes the close image, the list and the constraint root of the bottom sheet layout as public
 * final fields, filled once when a subclass calls the protected constructor.
 */
package com.drarivel.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of dialog_sic_bo_record that callers read; BottomSheetBinding finds them in the inflated layout.
 */
public abstract class BottomSheetBaseBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView imgClose;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recycler;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * rootLayout comes last here even though BottomSheetBinding takes it from index 0 of its
     * bindings array, so callers must follow this parameter order, not the index order.
     */
    protected BottomSheetBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , android.widget.ImageView imgClose
            , androidx.recyclerview.widget.RecyclerView recycler
            , androidx.constraintlayout.widget.ConstraintLayout rootLayout) {
        super(bindingComponent, root, localFieldCount);
        this.imgClose = imgClose;
        this.recycler = recycler;
        this.rootLayout = rootLayout;
    }
}
