/*
 * Shows one ordinary live-room gift as a banner that slides in from the start side, counts the
 * gift number up in a chain of pulses, then slides back out and removes itself from its
 * LinearLayout. Calls go create, then bind, then play. create adds the view and parks it off
 * screen; bind fills the avatar, names and gift image and splits the count into steps; play starts
 * the slide, the pulse chain and the delayed exit. The timing fields are static, so every instance
 * shares them.
 */
package com.cloud.im.ui.widget.livegift;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cloud.im.util.DimenUtils;
import com.cloud.im.model.live.IMLiveMessage;
import com.cloud.im.model.live.SendGiftInfo;
import com.cloud.im.ui.ResourceIds;
import com.cloud.im.ui.image.CircleCropTransformation;

import java.util.Locale;

/**
 * 普通礼物动画
 */
public class IMLiveGiftCommonView extends FrameLayout {

    // 动画时长设置
    private static int displayDuration = 8000;

    // 滑动时长
    private static int slideDuration = 1000;

    // 显示时长
    private static int holdDuration = 2000;

    // 退出延时
    private static int exitDelay = 1000;

    // 跳跃时长
    private static int pulseDuration = 200;

    private ImageView avatarView;
    private TextView fromNickView;
    private TextView toNickView;
    private ImageView giftImageView;
    private TextView numView;


    /**
     * The LinearLayout the banner was added to in create; slideOut removes the banner from it.
     */
    private ViewGroup container;
    private ObjectAnimator slideInAnimator;
    private ObjectAnimator slideOutAnimator;
    private ScaleAnimation pulseAnimator;
    private GiftFinishListener finishListener;

    // 礼物数量
    private int totalCount = 1;

    // 每次显示的数量
    private int batchSize = 1;

    // 最多显示多少次
    private int maxCount = 1;

    // 余数，第几次会多一个
    private int remainder = 0;

    // 已经显示了多少个
    private int shownCount = 0;

    // 显示了多少次
    private int batchIndex = 1;

    public IMLiveGiftCommonView(@NonNull Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        View view = View.inflate(getContext(), ResourceIds.LayoutRes2.im_live_gift_common_view, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(view, params);

        avatarView = view.findViewById(ResourceIds.IdRes2.im_live_gift_view_avatar);
        fromNickView = view.findViewById(ResourceIds.IdRes2.im_live_gift_view_from_nick);
        toNickView = view.findViewById(ResourceIds.IdRes2.im_live_gift_view_to_nick);
        giftImageView = view.findViewById(ResourceIds.IdRes2.im_live_gift_view_image);
        numView = view.findViewById(ResourceIds.IdRes2.im_live_gift_view_num);
    }

    public static IMLiveGiftCommonView create(LinearLayout linearLayout, GiftFinishListener finishListener) {
        // 根布局
        IMLiveGiftCommonView result = new IMLiveGiftCommonView(linearLayout.getContext());

        // 添加进根布局
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.addView(result, params);
        result.container = linearLayout;
        // Parks the banner one layout width toward the start side (left in LTR, right in RTL), the
        // side slideIn starts from and slideOut returns to.
        result.setTranslationX(DimenUtils.isRtl() ? linearLayout.getWidth() : -linearLayout.getWidth());
        result.finishListener = finishListener;
        return result;
    }

    public IMLiveGiftCommonView bind(IMLiveMessage liveMessage, int duration) {
        // Without a SendGiftInfo payload nothing is filled, but the duration below is still
        // applied.
        if (null != liveMessage && liveMessage.extData instanceof SendGiftInfo) {
            SendGiftInfo sendGiftInfo = (SendGiftInfo) liveMessage.extData;

            // 头像
            RequestOptions avatarOptions = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .placeholder(ResourceIds.DrawableRes.im_default_head)
                    .transform(new Transformation[]{new CircleCropTransformation(avatarView.getContext())});
            Glide.with(avatarView.getContext())
                    .load(liveMessage.fromAvatar)
                    .apply(avatarOptions)
                    .into(avatarView);

            // 昵称
            fromNickView.setText(liveMessage.fromNick);

            // With the default static timings, maxCount is (8000 - 2000 - 1000) / 200 = 25 steps.
            // A count of 53 gives batchSize 2 and remainder 3, so the shown total runs 3, 6, 9, 11
            // and so on, reaching 53 at step 25. A count of 10 is not above 25, so batchSize is 10
            // and remainder is 0, and x 10 shows at once with no more steps.
            if (sendGiftInfo.giftInfo != null) {
                // 礼物图标
                RequestOptions giftOptions = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate();
                Glide.with(giftImageView.getContext())
                        .load(sendGiftInfo.giftInfo.image)
                        .apply(giftOptions)
                        .into(giftImageView);

                // 礼物数量
                totalCount = sendGiftInfo.giftInfo.num;

                // 最多显示多少次
                maxCount = (displayDuration - holdDuration - slideDuration) / pulseDuration;

                // 每次显示多少个
                batchSize = totalCount > maxCount ? totalCount / maxCount : totalCount;

                // 余数
                remainder = totalCount > maxCount ? totalCount % maxCount : 0;

                // 已经显示了多少个
                shownCount = getNumber();

                // 显示供给数量
                showNumber(shownCount);
            }

            // 送给谁
            if (sendGiftInfo.userInfo != null) {
                toNickView.setText(sendGiftInfo.userInfo.getNickname());
            }
        }

        // 显示时长
        displayDuration = duration;
        // These static values are set after this bind's maxCount was worked out, so here they only
        // move this banner's exit time, while every later bind uses them for maxCount. A duration
        // of 4000 or less drops holdDuration to 0, and nothing here raises it again; for example,
        // 4000 gives the next banner (4000 - 0 - 1000) / 200 = 15 steps.
        if (duration <= 4000) {
            holdDuration = 0;
        }
        return this;
    }

    // 获取需要显示的数量
    private int getNumber() {
        // 前 remainder 次每次多加一个
        shownCount += batchIndex > remainder ? batchSize : (batchSize + 1);
        // Adds batchSize + 1 while batchIndex is at most remainder, and batchSize after that, to
        // the running total; the returned value is capped at totalCount.
        return shownCount >= totalCount ? totalCount : shownCount;
    }

    // 显示数量
    private void showNumber(int number) {
        numView.setText(String.format(Locale.ENGLISH, "x %d", number));
    }

    /**
     * The slide-in and the first pulse start together. The exit is posted for displayDuration -
     * exitDelay, which is 7000 ms by default, and the slideDuration slide-out then ends near the
     * 8000 ms mark.
     */
    public void play() {
        slideIn();
        pulse();

        // 调度退出
        postDelayed(new Runnable() {
            @Override
            public void run() {
                slideOut();
            }
        }, displayDuration - exitDelay);
    }

    // 进入动画
    private void slideIn() {
        // Posted so getWidth is read after the banner has been laid out.
        post(new Runnable() {
            @Override
            public void run() {
                slideInAnimator = ObjectAnimator.ofFloat(
                        IMLiveGiftCommonView.this,
                        "translationX",
                        new float[] {
                                DimenUtils.isRtl() ? getWidth() : -getWidth(),
                                0
                        }
                );
                slideInAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                    }
                });
                slideInAnimator.setDuration(slideDuration);
                slideInAnimator.start();
            }
        });
    }

    // 退出动画
    private void slideOut() {
        // Moves back toward the side it came from, by the banner's own width.
        slideOutAnimator = ObjectAnimator.ofFloat(
                IMLiveGiftCommonView.this,
                "translationX",
                new float[] {
                        0,
                        DimenUtils.isRtl() ? getWidth() : -getWidth()
                }
        );
        slideOutAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // 清楚动画
                cancelAnimations();
                // When the slide-out ends, animations are stopped, the banner leaves its
                // container, and only then is the listener told.
                if (container != null) {
                    container.removeView(IMLiveGiftCommonView.this);
                }
                // 通知外部
                if (finishListener != null) {
                    finishListener.onGiftAnimateFinished();
                }
            }
        });
        slideOutAnimator.setDuration(slideDuration);
        slideOutAnimator.start();
    }

    // 跳跃动画
    private void pulse() {
        // The ScaleAnimation and its listener are built once per view and reused for every pulse.
        if (pulseAnimator == null) {
            // Grows the number text from 1x to 1.5x about its centre for pulseDuration, then snaps
            // back because fill-after is off.
            pulseAnimator = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
            pulseAnimator.setDuration(pulseDuration);
            pulseAnimator.setRepeatCount(0);
            pulseAnimator.setRepeatMode(0);
            pulseAnimator.setFillAfter(false);
            pulseAnimator.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) { }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Each finished pulse counts one step. The next step runs only while the shown
                    // total is below the gift count and the step number is within maxCount, so at
                    // most maxCount pulses run.
                    batchIndex++;

                    // 继续动画
                    if (shownCount < totalCount && batchIndex <= maxCount) {
                        // 重新设置数量
                        showNumber(getNumber());

                        // 继续跳动
                        pulse();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) { }
            });
        }
        numView.startAnimation(pulseAnimator);
    }

    // 清楚所有动画
    private void cancelAnimations() {
        if (slideInAnimator != null) {
            slideInAnimator.cancel();
        }
        if (slideOutAnimator != null) {
            slideOutAnimator.cancel();
        }
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
        }
        // Clears view animations on the gift image and on the banner itself; the pulse on numView
        // is stopped through pulseAnimator.cancel above.
        if (giftImageView != null) {
            giftImageView.clearAnimation();
        }
        clearAnimation();
    }
}
