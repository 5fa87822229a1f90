/*
 * Holds the avatar, contribution, name and rank views of one row of item_ranking_list and inflates
 * that layout. The row comes back as this abstract type, with its views already stored in final
 * fields by the protected constructor.
 */
package com.drarivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.drarivel.android.R;

/**
 * Views of one contributor ranking row.
 */
public abstract class RankBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imgAvatar;

    @NonNull
    public final TextView tvContribution;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvRank;

    /**
     * tvContribution, tvName and tvRank are all TextView, so callers of this constructor must keep
     * this order; a swap compiles.
     */
    protected RankBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView imgAvatar
        , TextView tvContribution
        , TextView tvName
        , TextView tvRank
    ) {
        super(bindingComponent, root, localFieldCount);
        this.imgAvatar = imgAvatar;
        this.tvContribution = tvContribution;
        this.tvName = tvName;
        this.tvRank = tvRank;
    }

    @NonNull
    public static RankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument overload, using the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToRoot false, root only supplies layout params; a null root applies none.
     */
    @NonNull
    public static RankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds while item_ranking_list produces a subclass of this class.
        return (RankBinding) DataBindingUtil.inflate(inflater, R.layout.item_ranking_list, root, attachToRoot, bindingComponent);
    }
}
