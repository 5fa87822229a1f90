/*
 * Abstract binding base holding four view references for a list layout: an ImageView, a
 * RecyclerView, a SwipeRefreshLayout and a TextView. RefreshRecyclerBinding fills them from its
 * bindings array, taking emptyView from R.id.img_boost.
 */
package com.drarivel.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class RefreshRecyclerBaseBinding extends ViewDataBinding {
  @NonNull
    public final ImageView emptyView;

  @NonNull
    public final RecyclerView recyclerView;

  @NonNull
    public final SwipeRefreshLayout refreshLayout;

  @NonNull
    public final TextView titleText;


    /**
     * Stores each view once the base ViewDataBinding is set up. The fields are final and cannot be
     * reassigned later.
     */
    protected RefreshRecyclerBaseBinding(DataBindingComponent _bindingComponent, View _root,
        int _localFieldCount, ImageView emptyView,
        RecyclerView recyclerView, SwipeRefreshLayout refreshLayout, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.titleText = titleText;
    }

}
