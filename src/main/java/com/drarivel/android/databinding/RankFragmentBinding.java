/*
 * Holds typed references to a ranking page's views: the current user's row with avatar, nickname,
 * rank, value, gap and level, the lock layout with its hint and locked value, a divider, a
 * placeholder, and a RecyclerView beside a SwipeRefreshLayout. A concrete subclass finds these in
 * the inflated layout and passes them to the protected constructor, which stores each in a final
 * field.
 */
package com.drarivel.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Views of a ranking page: my rank, the lock state and the list.
 */
public abstract class RankFragmentBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivMyAvatar;

    @NonNull
    public final TextView levelText;

    @NonNull
    public final TextView lockHint;

    @NonNull
    public final LinearLayout lockLayout;

    /**
     * Typed as plain View, so only View methods such as setVisibility apply without a cast.
     */
    @NonNull
    public final View myRankDivider;

    @NonNull
    public final LinearLayout myRankLayout;

    @NonNull
    public final TextView nameLabel;

    /**
     * Also a plain View, with no widget-specific methods.
     */
    @NonNull
    public final View placeholderView;

    @NonNull
    public final RecyclerView rvRank;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final TextView tvMyGap;

    @NonNull
    public final TextView tvMyNickname;

    @NonNull
    public final TextView tvMyRank;

    @NonNull
    public final TextView tvMyValue;

    @NonNull
    public final TextView tvMyValueLocked;

    /**
     * Fifteen views in field order; eight are TextView, so a reordered call compiles and wires
     * text to the wrong view.
     */
    protected RankFragmentBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView ivMyAvatar
        , TextView levelText
        , TextView lockHint
        , LinearLayout lockLayout
        , View myRankDivider
        , LinearLayout myRankLayout
        , TextView nameLabel
        , View placeholderView
        , RecyclerView rvRank
        , SwipeRefreshLayout swipeRefresh
        , TextView tvMyGap
        , TextView tvMyNickname
        , TextView tvMyRank
        , TextView tvMyValue
        , TextView tvMyValueLocked
    ) {
        // The base class keeps the root and the count of observed fields; this class holds only
        // the view references.
        super(bindingComponent, root, localFieldCount);
        this.ivMyAvatar = ivMyAvatar;
        this.levelText = levelText;
        this.lockHint = lockHint;
        this.lockLayout = lockLayout;
        this.myRankDivider = myRankDivider;
        this.myRankLayout = myRankLayout;
        this.nameLabel = nameLabel;
        this.placeholderView = placeholderView;
        this.rvRank = rvRank;
        this.swipeRefresh = swipeRefresh;
        this.tvMyGap = tvMyGap;
        this.tvMyNickname = tvMyNickname;
        this.tvMyRank = tvMyRank;
        this.tvMyValue = tvMyValue;
        this.tvMyValueLocked = tvMyValueLocked;
    }
}
