/*
 * Exposes the announcement screen's back button, list, pull-to-refresh container and
 * MultiStateView as public final fields, set once through the constructor by the subclass after it
 * has found and cast them.
 */
package com.drarivel.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of announcement_activity that callers read; AnnouncementActivityBinding finds them in the inflated layout.
 */
public abstract class AnnouncementBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView backButton;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;
    @NonNull
    public final com.drarivel.android.base.recyclerview.view.MultiStateView stateLayout;

    /**
     * The views arrive already cast, in the order of their id slots. localFieldCount is 0 because
     * nothing is observed, and each field is assigned once and never changes.
     */
    protected AnnouncementBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , android.widget.ImageView backButton
            , androidx.recyclerview.widget.RecyclerView recyclerView
            , androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout
            , com.drarivel.android.base.recyclerview.view.MultiStateView stateLayout) {
        super(bindingComponent, root, localFieldCount);
        this.backButton = backButton;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.stateLayout = stateLayout;
    }
}
