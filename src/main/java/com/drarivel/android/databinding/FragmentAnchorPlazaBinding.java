/*
 * Holds the five views of an anchor list page that a concrete subclass finds and passes in: a
 * recycler, a swipe-refresh layout, a state layout and two image buttons. The fields are final and
 * set once in the constructor, so the subclass must supply every view before any caller reads
 * them.
 */
package com.drarivel.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.drarivel.android.base.recyclerview.view.MultiStateView;

/**
 * Views of an anchor list page.
 */
public abstract class FragmentAnchorPlazaBinding extends ViewDataBinding {

    @NonNull
    public final ImageView matchButton;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final ImageView scrollTopButton;

    @NonNull
    public final MultiStateView stateLayout;

    protected FragmentAnchorPlazaBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView matchButton
        , RecyclerView recyclerView
        , SwipeRefreshLayout refreshLayout
        , ImageView scrollTopButton
        , MultiStateView stateLayout
    ) {
        // The base constructor runs first, and localFieldCount tells it how many observable fields
        // the subclass will watch.
        super(bindingComponent, root, localFieldCount);
        this.matchButton = matchButton;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.scrollTopButton = scrollTopButton;
        this.stateLayout = stateLayout;
    }
}
