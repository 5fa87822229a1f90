/*
 * Holds typed references to the views of one rank list row, so adapter code can set rank, avatar,
 * name, age and two score values without looking views up. A concrete subclass supplies the views
 * to the protected constructor, and inflate lets the library choose that subclass from the layout
 * resource.
 */
package com.drarivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.drarivel.android.R;

/**
 * Views of rank_list_item: rank, avatar, name, age and score of one ranked user, with video call
 * and say-hi buttons.
 */
public abstract class RankItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView btnVideoCall;
    @NonNull
    public final ImageView ivAvatar;
    @NonNull
    public final ImageView ivSayHi;
    @NonNull
    public final ImageView ivScoreIcon;
    @NonNull
    public final ImageView ivScoreIcon2;
    @NonNull
    public final LinearLayout primaryExtraLayout;
    @NonNull
    public final LinearLayout primaryLayout;
    @NonNull
    public final LinearLayout secondaryLayout;
    @NonNull
    public final TextView tvAge;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvRank;
    @NonNull
    public final TextView tvScore;
    @NonNull
    public final TextView tvScore2;

    /**
     * Only subclasses call this. Each view argument goes into the final field of the same name,
     * and localFieldCount tells the base class how many observable fields it tracks.
     */
    protected RankItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView btnVideoCall
            , ImageView ivAvatar
            , ImageView ivSayHi
            , ImageView ivScoreIcon
            , ImageView ivScoreIcon2
            , LinearLayout primaryExtraLayout
            , LinearLayout primaryLayout
            , LinearLayout secondaryLayout
            , TextView tvAge
            , TextView tvName
            , TextView tvRank
            , TextView tvScore
            , TextView tvScore2) {
        super(bindingComponent, root, localFieldCount);
        this.btnVideoCall = btnVideoCall;
        this.ivAvatar = ivAvatar;
        this.ivSayHi = ivSayHi;
        this.ivScoreIcon = ivScoreIcon;
        this.ivScoreIcon2 = ivScoreIcon2;
        this.primaryExtraLayout = primaryExtraLayout;
        this.primaryLayout = primaryLayout;
        this.secondaryLayout = secondaryLayout;
        this.tvAge = tvAge;
        this.tvName = tvName;
        this.tvRank = tvRank;
        this.tvScore = tvScore;
        this.tvScore2 = tvScore2;
    }

    @NonNull
    public static RankItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // The result type is inferred from the return type. The binding the library creates for
        // rank_list_item must therefore extend this class, or the return throws a
        // ClassCastException.
        return DataBindingUtil.inflate(inflater, R.layout.rank_list_item, root, attachToRoot);
    }
}
