/*
 * Gives typed access to a refreshable list screen, a back image, a RecyclerView and a
 * SwipeRefreshLayout, which the constructor stores once.
 */
package com.drarivel.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of activity_follow_me that callers read; RefreshListBindingImpl finds them in the inflated layout.
 */
public abstract class ActivityFollowMeBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView backButton;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;

    /**
     * Each parameter has a different type, none a subtype of another, so the order a subclass
     * passes them in is checked at compile time.
     */
    protected ActivityFollowMeBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , android.widget.ImageView backButton
            , androidx.recyclerview.widget.RecyclerView recyclerView
            , androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout) {
        super(bindingComponent, root, localFieldCount);
        this.backButton = backButton;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }
}
