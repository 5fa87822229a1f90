/*
 * Holds the list, balance, content and title views of dialog_room_time as final fields. A subclass
 * fills them once through the protected constructor.
 */
package com.drarivel.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of dialog_room_time that callers read; BalanceContentBinding finds them in the inflated layout.
 */
public abstract class BalanceContentBaseBinding extends ViewDataBinding {

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.TextView tvBalance;
    @NonNull
    public final android.widget.TextView tvContent;
    @NonNull
    public final android.widget.TextView tvTitle;

    /**
     * Views arrive in the order of the subclass's bindings slots 1 to 4. Three of them are
     * TextViews, so a wrong order would still compile.
     */
    protected BalanceContentBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , androidx.recyclerview.widget.RecyclerView recyclerView
            , android.widget.TextView tvBalance
            , android.widget.TextView tvContent
            , android.widget.TextView tvTitle) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.tvBalance = tvBalance;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
    }
}
