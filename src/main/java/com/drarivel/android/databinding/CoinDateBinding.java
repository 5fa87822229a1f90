/*
 * Holds the back image, a plain View, the list and the refresh layout of the coin date page as
 * public final fields, set once by a subclass through the protected constructor.
 */
package com.drarivel.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of coin_date_activity that callers read; CoinDateActivityBinding finds them in the inflated layout.
 */
public abstract class CoinDateBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView backButton;
    @NonNull
    public final android.view.View noOpView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;

    /**
     * Values are stored exactly as passed; CoinDateActivityBinding supplies them from slots 1 to 4
     * in this parameter order, and localFieldCount goes on to ViewDataBinding.
     */
    protected CoinDateBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , android.widget.ImageView backButton
            , android.view.View noOpView
            , androidx.recyclerview.widget.RecyclerView recyclerView
            , androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout) {
        super(bindingComponent, root, localFieldCount);
        this.backButton = backButton;
        this.noOpView = noOpView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }
}
