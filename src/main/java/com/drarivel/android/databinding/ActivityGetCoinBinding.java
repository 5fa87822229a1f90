/*
 * Holds the views of a coins screen: a balance text, a video row and an rlFyberItem row, a go
 * button with countdown text, and a bill list in a RecyclerView with a SwipeRefreshLayout and a
 * MultiStateView. A subclass finds the views and passes them once to the constructor, which stores
 * them in final fields.
 */
package com.drarivel.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.drarivel.android.base.recyclerview.view.MultiStateView;

/**
 * Views of the screen that earns coins from ads and lists the bill.
 */
public abstract class ActivityGetCoinBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imgBack;

    @NonNull
    public final MultiStateView multiStateView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final RelativeLayout rlFyberItem;

    @NonNull
    public final RelativeLayout rlGoBtn;

    @NonNull
    public final RelativeLayout rlVideoItem;

    @NonNull
    public final TextView tvCoins;

    @NonNull
    public final TextView tvCountdown;

    @NonNull
    public final TextView tvGoText;

    /**
     * videoLoadingView and videoReadyView are typed only as View, so only View methods such as
     * setVisibility can be used on them without a cast.
     */
    @NonNull
    public final View videoLoadingView;

    @NonNull
    public final View videoReadyView;

    /**
     * Order is positional; the three RelativeLayout and three TextView parameters could be swapped
     * by a subclass without any compile error.
     */
    protected ActivityGetCoinBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView imgBack
        , MultiStateView multiStateView
        , RecyclerView recyclerView
        , SwipeRefreshLayout refreshLayout
        , RelativeLayout rlFyberItem
        , RelativeLayout rlGoBtn
        , RelativeLayout rlVideoItem
        , TextView tvCoins
        , TextView tvCountdown
        , TextView tvGoText
        , View videoLoadingView
        , View videoReadyView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.imgBack = imgBack;
        this.multiStateView = multiStateView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.rlFyberItem = rlFyberItem;
        this.rlGoBtn = rlGoBtn;
        this.rlVideoItem = rlVideoItem;
        this.tvCoins = tvCoins;
        this.tvCountdown = tvCountdown;
        this.tvGoText = tvGoText;
        this.videoLoadingView = videoLoadingView;
        this.videoReadyView = videoReadyView;
    }
}
