/*
 * Exposes the back button, the list and its pull-to-refresh container as public final fields. They
 * are set once through the constructor from views the subclass has already found and cast, so a
 * screen can attach its click, adapter and refresh handlers.
 */
package com.drarivel.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of activity_see_me that callers read; ActivitySeeMeBinding2 finds them in the inflated layout.
 */
public abstract class ActivitySeeMeBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView backButton;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;

    /**
     * Passes localFieldCount on unchanged; the subclass uses 0 because the layout observes no
     * fields.
     */
    protected ActivitySeeMeBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , android.widget.ImageView backButton
            , androidx.recyclerview.widget.RecyclerView recyclerView
            , androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout) {
        super(bindingComponent, root, localFieldCount);
        this.backButton = backButton;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }
}
