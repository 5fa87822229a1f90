/*
 * Exposes three views of dialog_online_user as public final fields: a recycler view, a
 * SwipeRefreshLayout and a MultiStateView. A subclass constructor passes them in, already found in
 * the inflated layout, in the parameter order below.
 */
package com.drarivel.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of dialog_online_user that callers read; DialogOnlineUserBinding2 finds them in the inflated layout.
 */
public abstract class DialogOnlineUserBinding extends ViewDataBinding {

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;
    @NonNull
    public final com.drarivel.android.base.recyclerview.view.MultiStateView stateView;

    protected DialogOnlineUserBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , androidx.recyclerview.widget.RecyclerView recyclerView
            , androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout
            , com.drarivel.android.base.recyclerview.view.MultiStateView stateView) {
        // The base constructor runs first, so these fields are still null during it. They are set
        // only once and never reassigned.
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.stateView = stateView;
    }
}
