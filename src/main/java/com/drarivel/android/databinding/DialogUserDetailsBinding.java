/*
 * Stores the eighteen views of the user details dialog in public final fields, set once through
 * the protected constructor. The fields cover the action buttons, profile images, the level and
 * nickname text, an actions row and an SVGA like animation. This class is abstract and has no
 * binding logic, so dirty tracking and executeBindings come from the subclass.
 */
package com.drarivel.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of dialog_user_details that callers read; DialogUserDetailsBinding2 finds them in the inflated layout.
 */
public abstract class DialogUserDetailsBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView btnAt;
    @NonNull
    public final android.widget.ImageView btnClose;
    @NonNull
    public final android.widget.TextView btnGift;
    @NonNull
    public final android.widget.TextView btnInvite;
    @NonNull
    public final android.widget.TextView btnKick;
    @NonNull
    public final android.widget.ImageView btnMore;
    @NonNull
    public final android.widget.TextView btnMute;
    @NonNull
    public final android.widget.TextView btnSelfAction;
    @NonNull
    public final android.widget.ImageView ivAvatar;
    @NonNull
    public final android.widget.ImageView ivCover;
    @NonNull
    public final android.widget.ImageView ivHi;
    @NonNull
    public final android.widget.ImageView ivLevelIcon;
    @NonNull
    public final android.widget.ImageView ivLike;
    @NonNull
    public final android.widget.ImageView ivVip;
    /**
     * The only container among the fields; all the others are single views.
     */
    @NonNull
    public final android.widget.LinearLayout layoutActions;
    @NonNull
    public final com.opensource.svgaplayer.SVGAImageView svgaLike;
    @NonNull
    public final android.widget.TextView tvLevel;
    @NonNull
    public final android.widget.TextView tvNickname;

    /**
     * Parameter order is alphabetical by field name and matches the slot order in
     * DialogUserDetailsBinding2, where btnAt is bindings[1] and tvNickname is bindings[18]. Eight
     * parameters are TextViews and eight are ImageViews, so swapping two of the same kind still
     * compiles and misroutes a field.
     */
    protected DialogUserDetailsBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , android.widget.TextView btnAt
            , android.widget.ImageView btnClose
            , android.widget.TextView btnGift
            , android.widget.TextView btnInvite
            , android.widget.TextView btnKick
            , android.widget.ImageView btnMore
            , android.widget.TextView btnMute
            , android.widget.TextView btnSelfAction
            , android.widget.ImageView ivAvatar
            , android.widget.ImageView ivCover
            , android.widget.ImageView ivHi
            , android.widget.ImageView ivLevelIcon
            , android.widget.ImageView ivLike
            , android.widget.ImageView ivVip
            , android.widget.LinearLayout layoutActions
            , com.opensource.svgaplayer.SVGAImageView svgaLike
            , android.widget.TextView tvLevel
            , android.widget.TextView tvNickname) {
        // The subclass passes 0 here, because the layout has no observed fields.
        super(bindingComponent, root, localFieldCount);
        // No argument is null-checked, so each @NonNull field holds only if the subclass mapped
        // that view.
        this.btnAt = btnAt;
        this.btnClose = btnClose;
        this.btnGift = btnGift;
        this.btnInvite = btnInvite;
        this.btnKick = btnKick;
        this.btnMore = btnMore;
        this.btnMute = btnMute;
        this.btnSelfAction = btnSelfAction;
        this.ivAvatar = ivAvatar;
        this.ivCover = ivCover;
        this.ivHi = ivHi;
        this.ivLevelIcon = ivLevelIcon;
        this.ivLike = ivLike;
        this.ivVip = ivVip;
        this.layoutActions = layoutActions;
        this.svgaLike = svgaLike;
        this.tvLevel = tvLevel;
        this.tvNickname = tvNickname;
    }
}
