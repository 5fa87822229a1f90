/*
 * Exposes the detail screen's twenty-nine views as public final fields, so a screen reaches each
 * one directly instead of calling findViewById. The concrete subclass maps the layout once, casts
 * each view and hands them all to the protected constructor in declaration order; after that the
 * fields never change. No data is bound here: the class only carries views, and how they behave is
 * set by whoever holds the binding.
 */
package com.drarivel.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of activity_details that callers read; UserDetailBindingImpl finds them in the inflated layout.
 */
public abstract class UserDetailBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.LinearLayout actionLayout;
    @NonNull
    public final android.widget.FrameLayout adContainer;
    @NonNull
    public final android.widget.TextView ageText;
    @NonNull
    public final android.widget.ImageView backView;
    @NonNull
    public final android.widget.LinearLayout descriptionLayout;
    @NonNull
    public final android.widget.TextView descriptionText;
    @NonNull
    public final android.widget.ImageView flagImage;
    @NonNull
    public final android.widget.TextView giftButton;
    @NonNull
    public final android.widget.FrameLayout headerLayout;
    @NonNull
    public final android.widget.LinearLayout indicatorLayout;
    @NonNull
    public final android.widget.TextView likeCountText;
    @NonNull
    public final android.widget.ImageView likeImage;
    @NonNull
    public final android.widget.ImageView moreView;
    @NonNull
    public final android.widget.TextView nameText;
    @NonNull
    public final android.widget.LinearLayout sayHiButton;
    @NonNull
    public final android.widget.ImageView sayHiImage;
    /**
     * A RecyclerView draws nothing until the holder of the binding gives it a layout manager and
     * an adapter.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView tagRecyclerView;
    @NonNull
    public final android.widget.TextView videoCallButton;
    @NonNull
    public final android.widget.ImageView videoCover;
    @NonNull
    public final android.widget.FrameLayout videoLayout;
    /**
     * A platform VideoView; playback, its listeners and stopping it when the screen goes away are
     * all left to the holder of the binding.
     */
    @NonNull
    public final android.widget.VideoView videoView;
    @NonNull
    public final com.booking.rtlviewpager.RtlViewPager viewPager;
    @NonNull
    public final android.widget.LinearLayout voiceButton;
    @NonNull
    public final android.widget.TextView voiceCallButton;
    @NonNull
    public final android.widget.TextView voiceDurationText;
    @NonNull
    public final android.widget.ImageView voiceIcon;
    /**
     * An animation view from a third-party player; what it plays and when is set by the caller.
     */
    @NonNull
    public final com.opensource.svgaplayer.SVGAImageView voicePlayView;
    @NonNull
    public final android.widget.LinearLayout wantLayout;
    @NonNull
    public final android.widget.TextView wantText;

    /**
     * localFieldCount is the number of observable fields ViewDataBinding will watch, and
     * UserDetailBindingImpl passes 0. The view arguments arrive already cast from the mapped
     * array, so a wrong type fails in the subclass before reaching here.
     */
    protected UserDetailBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , android.widget.LinearLayout actionLayout
            , android.widget.FrameLayout adContainer
            , android.widget.TextView ageText
            , android.widget.ImageView backView
            , android.widget.LinearLayout descriptionLayout
            , android.widget.TextView descriptionText
            , android.widget.ImageView flagImage
            , android.widget.TextView giftButton
            , android.widget.FrameLayout headerLayout
            , android.widget.LinearLayout indicatorLayout
            , android.widget.TextView likeCountText
            , android.widget.ImageView likeImage
            , android.widget.ImageView moreView
            , android.widget.TextView nameText
            , android.widget.LinearLayout sayHiButton
            , android.widget.ImageView sayHiImage
            , androidx.recyclerview.widget.RecyclerView tagRecyclerView
            , android.widget.TextView videoCallButton
            , android.widget.ImageView videoCover
            , android.widget.FrameLayout videoLayout
            , android.widget.VideoView videoView
            , com.booking.rtlviewpager.RtlViewPager viewPager
            , android.widget.LinearLayout voiceButton
            , android.widget.TextView voiceCallButton
            , android.widget.TextView voiceDurationText
            , android.widget.ImageView voiceIcon
            , com.opensource.svgaplayer.SVGAImageView voicePlayView
            , android.widget.LinearLayout wantLayout
            , android.widget.TextView wantText) {
        // ViewDataBinding keeps the component and root view here, before any field is set.
        super(bindingComponent, root, localFieldCount);
        // Parameter order must match the casts in UserDetailBindingImpl: several neighbours share
        // a type (ImageViews, TextViews, LinearLayouts), so a swapped pair would compile and
        // silently point a field at the wrong view.
        this.actionLayout = actionLayout;
        this.adContainer = adContainer;
        this.ageText = ageText;
        this.backView = backView;
        this.descriptionLayout = descriptionLayout;
        this.descriptionText = descriptionText;
        this.flagImage = flagImage;
        this.giftButton = giftButton;
        this.headerLayout = headerLayout;
        this.indicatorLayout = indicatorLayout;
        this.likeCountText = likeCountText;
        this.likeImage = likeImage;
        this.moreView = moreView;
        this.nameText = nameText;
        this.sayHiButton = sayHiButton;
        this.sayHiImage = sayHiImage;
        this.tagRecyclerView = tagRecyclerView;
        this.videoCallButton = videoCallButton;
        this.videoCover = videoCover;
        this.videoLayout = videoLayout;
        this.videoView = videoView;
        this.viewPager = viewPager;
        this.voiceButton = voiceButton;
        this.voiceCallButton = voiceCallButton;
        this.voiceDurationText = voiceDurationText;
        this.voiceIcon = voiceIcon;
        this.voicePlayView = voicePlayView;
        this.wantLayout = wantLayout;
        this.wantText = wantText;
    }
}
