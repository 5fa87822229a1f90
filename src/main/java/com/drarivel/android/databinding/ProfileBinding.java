/*
 * Declares twenty views of a profile screen as public final fields. They include a right-to-left
 * aware pager with a dot row; boost, voice, like and hi controls with SVGA animation views; a Love
 * widget; and texts for name, state, location and voice time. The protected constructor is the
 * only way in, and it stores each argument in the field of the same name. Because the class is
 * abstract, instances come from a subclass.
 */
package com.drarivel.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ProfileBinding extends ViewDataBinding {

    /**
     * Many parameters share a type (six ImageViews, three ConstraintLayouts, three SVGAImageViews
     * and four TextViews), so the compiler cannot catch a swapped argument and callers must follow
     * the names.
     */
    protected ProfileBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
                             androidx.constraintlayout.widget.ConstraintLayout clBoost, androidx.constraintlayout.widget.ConstraintLayout clParent, android.widget.LinearLayout dotContainer, android.widget.ImageView imgCountry, android.widget.ImageView imgHiSecond, android.widget.ImageView imgLike, android.widget.ImageView imgSvgVoice, android.widget.ImageView imgVideo, android.widget.ImageView imgVoice, androidx.constraintlayout.widget.ConstraintLayout llVoice, com.drarivel.android.widget.Love love, com.cloud.im.ui.widget.IMSVGAImageView svgBoost, com.opensource.svgaplayer.SVGAImageView svgHi, com.opensource.svgaplayer.SVGAImageView svgLike, com.opensource.svgaplayer.SVGAImageView svgVoice, android.widget.TextView tvLocation, android.widget.TextView tvName, android.widget.TextView tvState, android.widget.TextView tvVoiceTime, com.booking.rtlviewpager.RtlViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clBoost = clBoost;
        this.clParent = clParent;
        this.dotContainer = dotContainer;
        this.imgCountry = imgCountry;
        this.imgHiSecond = imgHiSecond;
        this.imgLike = imgLike;
        this.imgSvgVoice = imgSvgVoice;
        this.imgVideo = imgVideo;
        this.imgVoice = imgVoice;
        this.llVoice = llVoice;
        this.love = love;
        this.svgBoost = svgBoost;
        this.svgHi = svgHi;
        this.svgLike = svgLike;
        this.svgVoice = svgVoice;
        this.tvLocation = tvLocation;
        this.tvName = tvName;
        this.tvState = tvState;
        this.tvVoiceTime = tvVoiceTime;
        this.viewPager = viewPager;
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clBoost;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clParent;
    @NonNull
    public final android.widget.LinearLayout dotContainer;
    @NonNull
    public final android.widget.ImageView imgCountry;
    @NonNull
    public final android.widget.ImageView imgHiSecond;
    @NonNull
    public final android.widget.ImageView imgLike;
    @NonNull
    public final android.widget.ImageView imgSvgVoice;
    @NonNull
    public final android.widget.ImageView imgVideo;
    @NonNull
    public final android.widget.ImageView imgVoice;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout llVoice;
    @NonNull
    public final com.drarivel.android.widget.Love love;
    @NonNull
    public final com.cloud.im.ui.widget.IMSVGAImageView svgBoost;
    @NonNull
    public final com.opensource.svgaplayer.SVGAImageView svgHi;
    @NonNull
    public final com.opensource.svgaplayer.SVGAImageView svgLike;
    @NonNull
    public final com.opensource.svgaplayer.SVGAImageView svgVoice;
    @NonNull
    public final android.widget.TextView tvLocation;
    @NonNull
    public final android.widget.TextView tvName;
    @NonNull
    public final android.widget.TextView tvState;
    @NonNull
    public final android.widget.TextView tvVoiceTime;
    /**
     * viewPager is an RtlViewPager, a ViewPager variant that mirrors page order in right-to-left
     * layouts.
     */
    @NonNull
    public final com.booking.rtlviewpager.RtlViewPager viewPager;
}
