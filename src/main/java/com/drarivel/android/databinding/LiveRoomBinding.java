/*
 * Gathers every audio room view that callers touch into final fields. These cover the header and
 * user areas, the gift and emoji animation views, the input and message panels, the seat and
 * online recyclers, and nested bindings for two included layouts. There is no inflate method and
 * no binding logic here. A concrete subclass maps the layout and passes each view through the
 * single constructor, and callers then read the fields directly.
 */
package com.drarivel.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of activity_audio_room that callers read; LiveRoomBinding2 finds them in the inflated layout.
 */
public abstract class LiveRoomBinding extends ViewDataBinding {

    /**
     * Typed only as View, so a caller can change visibility or background but needs a cast for
     * anything more specific. blockView is typed the same way.
     */
    @NonNull
    public final android.view.View bgHeader;
    /**
     * One of six SVGAImageView fields from the svgaplayer library. bigGift, svgEmoji,
     * svgEmojiSmall, svgGame, svgLike and the two sound monitor views each hold their own
     * animation.
     */
    @NonNull
    public final com.opensource.svgaplayer.SVGAImageView bigGift;
    @NonNull
    public final android.view.View blockView;
    /**
     * clTime, clTopic and clUser are ConstraintLayout containers. Code that changes their
     * children's layout at run time must use ConstraintLayout's layout params.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clTime;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clTopic;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clUser;
    @NonNull
    public final android.widget.LinearLayout commonGift;
    /**
     * emojiPanel, giftPanel, inputView and msgList come from the com.cloud.im widget packages, so
     * their behaviour is defined there and not in this app's code.
     */
    @NonNull
    public final com.cloud.im.ui.widget.liveinput.IMLiveEmojiPanel emojiPanel;
    @NonNull
    public final com.cloud.im.ui.widget.liveinput.IMLiveGiftPanel giftPanel;
    @NonNull
    public final android.widget.LinearLayout globalGift;
    @NonNull
    public final android.widget.ImageView imgAddTime;
    @NonNull
    public final android.widget.ImageView imgClose;
    @NonNull
    public final android.widget.ImageView imgEdit;
    /**
     * imgHeader and imgMaster use the app's own CircleImageView rather than a plain ImageView.
     */
    @NonNull
    public final com.drarivel.android.widget.CircleImageView imgHeader;
    @NonNull
    public final android.widget.ImageView imgLike;
    @NonNull
    public final android.widget.ImageView imgLocation;
    @NonNull
    public final com.drarivel.android.widget.CircleImageView imgMaster;
    @NonNull
    public final android.widget.ImageView imgMasterIcon;
    /**
     * A nested binding of an included layout. The included views are reached through cardItem's
     * own fields, not through this class.
     */
    @NonNull
    public final com.drarivel.android.databinding.CardItemBinding cardItem;
    /**
     * callView is also a nested binding, of type IncludeNativeMusicBinding. Go by that type to
     * find the views it holds.
     */
    @NonNull
    public final com.drarivel.android.databinding.IncludeNativeMusicBinding callView;
    @NonNull
    public final com.cloud.im.ui.widget.liveinput.IMLiveInputView inputView;
    @NonNull
    public final com.cloud.im.ui.widget.livemsg.IMLiveMsgList msgList;
    @NonNull
    public final android.widget.RelativeLayout rlGame;
    /**
     * rvOnline and rvSeat are bare RecyclerViews. This class never sets an adapter or layout
     * manager on them, so callers must.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvOnline;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvSeat;
    @NonNull
    public final com.opensource.svgaplayer.SVGAImageView svgEmoji;
    @NonNull
    public final com.opensource.svgaplayer.SVGAImageView svgEmojiSmall;
    @NonNull
    public final com.opensource.svgaplayer.SVGAImageView svgGame;
    @NonNull
    public final com.opensource.svgaplayer.SVGAImageView svgLike;
    /**
     * svgSoundMonitor and svgSoundMonitorSmall are two distinct views. Starting or stopping one
     * does nothing to the other.
     */
    @NonNull
    public final com.opensource.svgaplayer.SVGAImageView svgSoundMonitor;
    @NonNull
    public final com.opensource.svgaplayer.SVGAImageView svgSoundMonitorSmall;
    /**
     * The six TextViews, tvContributions through tvTotalCount, are never written by this class.
     * Callers set all of their text.
     */
    @NonNull
    public final android.widget.TextView tvContributions;
    @NonNull
    public final android.widget.TextView tvGift;
    @NonNull
    public final android.widget.TextView tvName;
    @NonNull
    public final android.widget.TextView tvTime;
    @NonNull
    public final android.widget.TextView tvTopic;
    @NonNull
    public final android.widget.TextView tvTotalCount;

    /**
     * Arguments must arrive in this exact order. Many share a type: six ImageViews, six
     * SVGAImageViews and six TextViews. A swapped pair still compiles and silently binds the wrong
     * view.
     */
    protected LiveRoomBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , android.view.View bgHeader
            , com.opensource.svgaplayer.SVGAImageView bigGift
            , android.view.View blockView
            , androidx.constraintlayout.widget.ConstraintLayout clTime
            , androidx.constraintlayout.widget.ConstraintLayout clTopic
            , androidx.constraintlayout.widget.ConstraintLayout clUser
            , android.widget.LinearLayout commonGift
            , com.cloud.im.ui.widget.liveinput.IMLiveEmojiPanel emojiPanel
            , com.cloud.im.ui.widget.liveinput.IMLiveGiftPanel giftPanel
            , android.widget.LinearLayout globalGift
            , android.widget.ImageView imgAddTime
            , android.widget.ImageView imgClose
            , android.widget.ImageView imgEdit
            , com.drarivel.android.widget.CircleImageView imgHeader
            , android.widget.ImageView imgLike
            , android.widget.ImageView imgLocation
            , com.drarivel.android.widget.CircleImageView imgMaster
            , android.widget.ImageView imgMasterIcon
            , com.drarivel.android.databinding.CardItemBinding cardItem
            , com.drarivel.android.databinding.IncludeNativeMusicBinding callView
            , com.cloud.im.ui.widget.liveinput.IMLiveInputView inputView
            , com.cloud.im.ui.widget.livemsg.IMLiveMsgList msgList
            , android.widget.RelativeLayout rlGame
            , androidx.recyclerview.widget.RecyclerView rvOnline
            , androidx.recyclerview.widget.RecyclerView rvSeat
            , com.opensource.svgaplayer.SVGAImageView svgEmoji
            , com.opensource.svgaplayer.SVGAImageView svgEmojiSmall
            , com.opensource.svgaplayer.SVGAImageView svgGame
            , com.opensource.svgaplayer.SVGAImageView svgLike
            , com.opensource.svgaplayer.SVGAImageView svgSoundMonitor
            , com.opensource.svgaplayer.SVGAImageView svgSoundMonitorSmall
            , android.widget.TextView tvContributions
            , android.widget.TextView tvGift
            , android.widget.TextView tvName
            , android.widget.TextView tvTime
            , android.widget.TextView tvTopic
            , android.widget.TextView tvTotalCount) {
        // Java requires the super call first, so ViewDataBinding's setup runs before any of these
        // fields is assigned.
        super(bindingComponent, root, localFieldCount);
        this.bgHeader = bgHeader;
        this.bigGift = bigGift;
        this.blockView = blockView;
        this.clTime = clTime;
        this.clTopic = clTopic;
        this.clUser = clUser;
        this.commonGift = commonGift;
        this.emojiPanel = emojiPanel;
        this.giftPanel = giftPanel;
        this.globalGift = globalGift;
        this.imgAddTime = imgAddTime;
        this.imgClose = imgClose;
        this.imgEdit = imgEdit;
        this.imgHeader = imgHeader;
        this.imgLike = imgLike;
        this.imgLocation = imgLocation;
        this.imgMaster = imgMaster;
        this.imgMasterIcon = imgMasterIcon;
        this.cardItem = cardItem;
        this.callView = callView;
        this.inputView = inputView;
        this.msgList = msgList;
        this.rlGame = rlGame;
        this.rvOnline = rvOnline;
        this.rvSeat = rvSeat;
        this.svgEmoji = svgEmoji;
        this.svgEmojiSmall = svgEmojiSmall;
        this.svgGame = svgGame;
        this.svgLike = svgLike;
        this.svgSoundMonitor = svgSoundMonitor;
        this.svgSoundMonitorSmall = svgSoundMonitorSmall;
        this.tvContributions = tvContributions;
        this.tvGift = tvGift;
        this.tvName = tvName;
        this.tvTime = tvTime;
        this.tvTopic = tvTopic;
        this.tvTotalCount = tvTotalCount;
    }
}
