/*
 * Holds the sign-in reward dialog's views in public final fields, which a subclass fills once
 * through the protected constructor. The views form three parallel card groups (first, second and
 * third). Each group has a FrameLayout, a FlipView, an ImageView and a TextView, and the groups
 * share one SVGA view and a close button. Nothing here binds data; this class is abstract, so
 * rebind and dirty tracking are implemented by the subclass.
 */
package com.drarivel.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of dialog_signin_reward that callers read; SigninRewardBinding finds them in the inflated layout.
 */
public abstract class DialogSigninRewardBinding extends ViewDataBinding {

    @NonNull
    public final com.drarivel.android.widget.FlipView firstFlipView;
    @NonNull
    public final android.widget.FrameLayout flFirstCard;
    @NonNull
    public final android.widget.FrameLayout flSecondCard;
    @NonNull
    public final android.widget.FrameLayout flThirdCard;
    @NonNull
    public final android.widget.ImageView ivClose;
    @NonNull
    public final android.widget.ImageView ivFirstReward;
    @NonNull
    public final android.widget.ImageView ivSecondReward;
    @NonNull
    public final android.widget.ImageView ivThirdReward;
    @NonNull
    public final com.drarivel.android.widget.FlipView secondFlipView;
    /**
     * One SVGA view serves all three cards rather than one per card.
     */
    @NonNull
    public final com.opensource.svgaplayer.SVGAImageView svgaCardFlip;
    @NonNull
    public final com.drarivel.android.widget.FlipView thirdFlipView;
    @NonNull
    public final android.widget.TextView tvFirstReward;
    @NonNull
    public final android.widget.TextView tvSecondReward;
    @NonNull
    public final android.widget.TextView tvThirdReward;

    /**
     * The parameters come in the same order as the fields. Four ImageViews and three FrameLayouts
     * share a type, so a subclass that passes two of them swapped still compiles and wires the
     * wrong card.
     */
    protected DialogSigninRewardBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , com.drarivel.android.widget.FlipView firstFlipView
            , android.widget.FrameLayout flFirstCard
            , android.widget.FrameLayout flSecondCard
            , android.widget.FrameLayout flThirdCard
            , android.widget.ImageView ivClose
            , android.widget.ImageView ivFirstReward
            , android.widget.ImageView ivSecondReward
            , android.widget.ImageView ivThirdReward
            , com.drarivel.android.widget.FlipView secondFlipView
            , com.opensource.svgaplayer.SVGAImageView svgaCardFlip
            , com.drarivel.android.widget.FlipView thirdFlipView
            , android.widget.TextView tvFirstReward
            , android.widget.TextView tvSecondReward
            , android.widget.TextView tvThirdReward) {
        // localFieldCount goes to the parent unchanged and tells it how many observed fields to
        // track.
        super(bindingComponent, root, localFieldCount);
        // Nothing checks the arguments for null, so the @NonNull fields rely on the subclass
        // passing views that exist in the layout.
        this.firstFlipView = firstFlipView;
        this.flFirstCard = flFirstCard;
        this.flSecondCard = flSecondCard;
        this.flThirdCard = flThirdCard;
        this.ivClose = ivClose;
        this.ivFirstReward = ivFirstReward;
        this.ivSecondReward = ivSecondReward;
        this.ivThirdReward = ivThirdReward;
        this.secondFlipView = secondFlipView;
        this.svgaCardFlip = svgaCardFlip;
        this.thirdFlipView = thirdFlipView;
        this.tvFirstReward = tvFirstReward;
        this.tvSecondReward = tvSecondReward;
        this.tvThirdReward = tvThirdReward;
    }
}
