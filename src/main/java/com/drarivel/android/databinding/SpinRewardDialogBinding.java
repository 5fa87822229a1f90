/*
 * Declares the six views of the lucky panel reward dialog as non-null final fields: an
 * SVGAImageView, close and got-it controls, and the reward background, icon and text. There is no
 * inflate method here, so a subclass constructor supplies the views, and the fields keep them for
 * the binding's life.
 */
package com.drarivel.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of dialog_nine_lucky_panel_reward that callers read; DialogNineLuckyPanelRewardBinding finds them in the inflated layout.
 */
public abstract class SpinRewardDialogBinding extends ViewDataBinding {

    @NonNull
    public final com.opensource.svgaplayer.SVGAImageView animView;
    @NonNull
    public final android.widget.ImageView closeButton;
    @NonNull
    public final android.widget.TextView gotItButton;
    @NonNull
    public final android.widget.ImageView rewardBg;
    @NonNull
    public final android.widget.ImageView rewardIcon;
    @NonNull
    public final android.widget.TextView rewardText;

    /**
     * The six views are stored as passed, with no null check despite the NonNull marks.
     * localFieldCount goes unchanged to ViewDataBinding.
     */
    protected SpinRewardDialogBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , com.opensource.svgaplayer.SVGAImageView animView
            , android.widget.ImageView closeButton
            , android.widget.TextView gotItButton
            , android.widget.ImageView rewardBg
            , android.widget.ImageView rewardIcon
            , android.widget.TextView rewardText) {
        super(bindingComponent, root, localFieldCount);
        this.animView = animView;
        this.closeButton = closeButton;
        this.gotItButton = gotItButton;
        this.rewardBg = rewardBg;
        this.rewardIcon = rewardIcon;
        this.rewardText = rewardText;
    }
}
