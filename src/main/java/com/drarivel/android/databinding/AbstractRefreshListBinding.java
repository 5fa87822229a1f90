/*
 * Holds typed references to the three views of a pull-to-refresh list: a SwipeRefreshLayout, a
 * MultiStateView and a RecyclerView. A concrete subclass finds these views in its inflated layout
 * and passes them to the protected constructor. The constructor stores them in public final
 * fields, so callers reach them directly instead of calling findViewById.
 */
package com.drarivel.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.drarivel.android.base.recyclerview.view.MultiStateView;

public abstract class AbstractRefreshListBinding extends ViewDataBinding {
    @NonNull
    public final MultiStateView multiStateView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    /**
     * localFieldCount tells ViewDataBinding how many observable fields to track, and the subclass
     * in this package passes 0.
     */
    protected AbstractRefreshListBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , com.drarivel.android.base.recyclerview.view.MultiStateView multiStateView
            , androidx.recyclerview.widget.RecyclerView recyclerView
            , androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout
    ) {
        super(bindingComponent, root, localFieldCount);
        this.multiStateView = multiStateView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

}
