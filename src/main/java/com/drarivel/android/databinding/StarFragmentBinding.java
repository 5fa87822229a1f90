/*
 * Holds the views of the star list page as non-null final fields: a back-to-top image, a
 * MultiStateView, a RecyclerView and a SwipeRefreshLayout. There is no inflate method here, so
 * instances come from a subclass constructor that passes the located views, which stay fixed for
 * the binding's life.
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
 * Views of the star list page.
 */
public abstract class StarFragmentBinding extends ViewDataBinding {

    @NonNull
    public final ImageView backTopView;

    @NonNull
    public final MultiStateView multiStateView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    /**
     * Views are stored in the order given and are not checked for null.
     */
    protected StarFragmentBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView backTopView
        , MultiStateView multiStateView
        , RecyclerView recyclerView
        , SwipeRefreshLayout refreshLayout
    ) {
        super(bindingComponent, root, localFieldCount);
        this.backTopView = backTopView;
        this.multiStateView = multiStateView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }
}
