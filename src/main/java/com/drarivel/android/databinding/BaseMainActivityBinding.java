/*
 * Holds nineteen views of activity_home as public final fields. They are eleven ImageViews, two
 * ConstraintLayouts, a LinearLayout, three plain Views, a LimitedTimeView and a NoSlideViewPager.
 * A subclass maps the layout and passes every view through the protected constructor, which stores
 * each one as given. After that the fields never change, so callers may keep references for the
 * binding's life.
 */
package com.drarivel.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of activity_home that callers read; MainActivityBinding finds them in the inflated layout.
 */
public abstract class BaseMainActivityBinding extends ViewDataBinding {

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clMe;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clMessage;
    @NonNull
    public final android.widget.ImageView imgAudio;
    @NonNull
    public final android.widget.ImageView imgHome;
    @NonNull
    public final android.widget.ImageView imgLocation;
    @NonNull
    public final android.widget.ImageView imgMe;
    @NonNull
    public final android.widget.ImageView imgMessage;
    @NonNull
    public final android.widget.ImageView imgRemind;
    @NonNull
    public final android.widget.ImageView imgRemindMe;
    @NonNull
    public final android.widget.ImageView imgSquare;
    @NonNull
    public final android.widget.ImageView imgSquareN;
    @NonNull
    public final android.widget.ImageView imgStar;
    @NonNull
    public final android.widget.ImageView imgStarN;
    @NonNull
    public final com.drarivel.android.widget.LimitedTimeView limitedTime;
    @NonNull
    public final android.widget.LinearLayout navigation;
    @NonNull
    public final android.view.View touchBlockView;
    @NonNull
    public final android.view.View vBlack;
    @NonNull
    public final android.view.View vWhite;
    @NonNull
    public final com.drarivel.android.widget.NoSlideViewPager viewPager;

    /**
     * Eleven ImageView parameters run in a row from imgAudio to imgStarN, and touchBlockView,
     * vBlack and vWhite are all plain Views. Type checking can't catch two of them passed in the
     * wrong order, so the caller must follow this parameter list exactly.
     */
    protected BaseMainActivityBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , androidx.constraintlayout.widget.ConstraintLayout clMe
            , androidx.constraintlayout.widget.ConstraintLayout clMessage
            , android.widget.ImageView imgAudio
            , android.widget.ImageView imgHome
            , android.widget.ImageView imgLocation
            , android.widget.ImageView imgMe
            , android.widget.ImageView imgMessage
            , android.widget.ImageView imgRemind
            , android.widget.ImageView imgRemindMe
            , android.widget.ImageView imgSquare
            , android.widget.ImageView imgSquareN
            , android.widget.ImageView imgStar
            , android.widget.ImageView imgStarN
            , com.drarivel.android.widget.LimitedTimeView limitedTime
            , android.widget.LinearLayout navigation
            , android.view.View touchBlockView
            , android.view.View vBlack
            , android.view.View vWhite
            , com.drarivel.android.widget.NoSlideViewPager viewPager) {
        // localFieldCount sizes the base class's table of observed fields. The views are assigned
        // after super returns.
        super(bindingComponent, root, localFieldCount);
        this.clMe = clMe;
        this.clMessage = clMessage;
        this.imgAudio = imgAudio;
        this.imgHome = imgHome;
        this.imgLocation = imgLocation;
        this.imgMe = imgMe;
        this.imgMessage = imgMessage;
        this.imgRemind = imgRemind;
        this.imgRemindMe = imgRemindMe;
        this.imgSquare = imgSquare;
        this.imgSquareN = imgSquareN;
        this.imgStar = imgStar;
        this.imgStarN = imgStarN;
        // limitedTime and viewPager have app widget types, so the caller must hand in instances of
        // those classes rather than plain Views.
        this.limitedTime = limitedTime;
        this.navigation = navigation;
        this.touchBlockView = touchBlockView;
        this.vBlack = vBlack;
        this.vWhite = vWhite;
        this.viewPager = viewPager;
    }
}
