/*
 * Holds fourteen views of the daily rank fragment as public final fields: three LinearLayouts,
 * eight TextViews, a RecyclerView, a SwipeRefreshLayout and an ImageView. A subclass finds them in
 * the inflated layout and passes them to the protected constructor, which stores each in the field
 * of the same name. Callers read the fields from then on and cannot replace them.
 */
package com.drarivel.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of charmers_daily_fragment that callers read; CharmersDailyFragmentBinding finds them in the inflated layout.
 */
public abstract class DailyRankBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.LinearLayout charmerInfoBar;
    @NonNull
    public final android.widget.LinearLayout charmerInfoLayout;
    @NonNull
    public final android.widget.TextView descText;
    @NonNull
    public final android.widget.TextView gapText;
    @NonNull
    public final android.widget.TextView normalRankText;
    @NonNull
    public final android.widget.LinearLayout normalUserLayout;
    @NonNull
    public final android.widget.TextView rankText;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.TextView scoreText;
    /**
     * SwipeRefreshLayout comes from the androidx swiperefreshlayout library, so that dependency
     * must be on the classpath for this class to load.
     */
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final android.widget.TextView tvMyNickname;
    @NonNull
    public final android.widget.TextView tvMyNumber;
    @NonNull
    public final android.widget.TextView tvMyScoreBottom;
    @NonNull
    public final android.widget.ImageView userAvatar;

    /**
     * Parameter order is the contract with the subclass: eight of the fourteen parameters are
     * TextViews and three are LinearLayouts, so swapped arguments of the same type compile and
     * bind the wrong view, such as rankText receiving the view meant for scoreText.
     */
    protected DailyRankBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , android.widget.LinearLayout charmerInfoBar
            , android.widget.LinearLayout charmerInfoLayout
            , android.widget.TextView descText
            , android.widget.TextView gapText
            , android.widget.TextView normalRankText
            , android.widget.LinearLayout normalUserLayout
            , android.widget.TextView rankText
            , androidx.recyclerview.widget.RecyclerView recyclerView
            , android.widget.TextView scoreText
            , androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh
            , android.widget.TextView tvMyNickname
            , android.widget.TextView tvMyNumber
            , android.widget.TextView tvMyScoreBottom
            , android.widget.ImageView userAvatar) {
        // localFieldCount is forwarded first because ViewDataBinding's constructor must run before
        // any field is assigned.
        super(bindingComponent, root, localFieldCount);
        this.charmerInfoBar = charmerInfoBar;
        this.charmerInfoLayout = charmerInfoLayout;
        this.descText = descText;
        this.gapText = gapText;
        this.normalRankText = normalRankText;
        this.normalUserLayout = normalUserLayout;
        this.rankText = rankText;
        this.recyclerView = recyclerView;
        this.scoreText = scoreText;
        this.swipeRefresh = swipeRefresh;
        this.tvMyNickname = tvMyNickname;
        this.tvMyNumber = tvMyNumber;
        this.tvMyScoreBottom = tvMyScoreBottom;
        this.userAvatar = userAvatar;
    }
}
