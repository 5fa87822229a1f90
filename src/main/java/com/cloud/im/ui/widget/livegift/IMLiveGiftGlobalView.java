/*
 * Shows the banner for a global gift: sender and receiver avatars and names, the gift image and
 * the full count. It slides in from the end side, stays up, then slides out toward the start side
 * and removes itself. As with the common banner, callers use create, then bind, then play, and the
 * finish listener is called once the slide-out ends. It has no count-up, uses fixed timings, and
 * measures its slides by the container's width.
 */
package com.cloud.im.ui.widget.livegift;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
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

// 全局礼物动画
public class IMLiveGiftGlobalView extends FrameLayout {

    private ImageView fromAvatarView;
    private ImageView toAvatarView;
    private TextView fromNickView;
    private TextView toNickView;
    private ImageView giftImageView;
    private TextView numView;

    /**
     * Set only by create; slideIn and slideOut read its width, so play has to come after create.
     */
    private ViewGroup container;
    private ObjectAnimator slideInAnimator;
    private ObjectAnimator slideOutAnimator;
    private GiftFinishListener finishListener;

    // 礼物数量
    private int count = 1;

    public IMLiveGiftGlobalView(@NonNull Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        View view = View.inflate(getContext(), ResourceIds.LayoutRes2.im_live_gift_global_view, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(view, params);

        fromAvatarView = view.findViewById(ResourceIds.IdRes2.im_live_gift_view_from_avatar);
        toAvatarView = view.findViewById(ResourceIds.IdRes2.im_live_gift_view_to_avatar);
        fromNickView = view.findViewById(ResourceIds.IdRes2.im_live_gift_view_from_nick);
        toNickView = view.findViewById(ResourceIds.IdRes2.im_live_gift_view_to_nick);
        giftImageView = view.findViewById(ResourceIds.IdRes2.im_live_gift_view_image);
        numView = view.findViewById(ResourceIds.IdRes2.im_live_gift_view_num);
    }

    public static IMLiveGiftGlobalView create(LinearLayout linearLayout, GiftFinishListener finishListener) {
        // 根布局
        IMLiveGiftGlobalView result = new IMLiveGiftGlobalView(linearLayout.getContext());

        // 添加进根布局
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.addView(result, params);
        result.container = linearLayout;


        // Parks the banner one layout width toward the end side (right in LTR, left in RTL). That
        // is the side slideIn enters from, which is the opposite side from the common banner.
        result.setTranslationX(DimenUtils.isRtl() ? -linearLayout.getWidth() : linearLayout.getWidth());
        result.finishListener = finishListener;
        return result;
    }

    public IMLiveGiftGlobalView bind(IMLiveMessage liveMessage) {
        // Without a SendGiftInfo payload the views are left as inflated.
        if (null == liveMessage || !(liveMessage.extData instanceof SendGiftInfo)) {
            return this;
        }
        SendGiftInfo sendGiftInfo = (SendGiftInfo) liveMessage.extData;

        // 头像
        RequestOptions fromAvatarOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .placeholder(ResourceIds.DrawableRes.im_default_head)
                .transform(new Transformation[]{new CircleCropTransformation(fromAvatarView.getContext())});
        Glide.with(fromAvatarView.getContext())
                .load(liveMessage.fromAvatar)
                .apply(fromAvatarOptions)
                .into(fromAvatarView);

        RequestOptions toAvatarOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .placeholder(ResourceIds.DrawableRes.im_default_head)
                .transform(new Transformation[]{new CircleCropTransformation(toAvatarView.getContext())});
        // When userInfo is null, the avatar load and, below, the nickname fall back to an empty
        // string instead of dereferencing it.
        Glide.with(toAvatarView.getContext())
                .load(sendGiftInfo.userInfo != null ? sendGiftInfo.userInfo.getAvatar() : "")
                .apply(toAvatarOptions)
                .into(toAvatarView);

        // 昵称
        fromNickView.setText(liveMessage.fromNick);
        toNickView.setText(sendGiftInfo.userInfo != null ? sendGiftInfo.userInfo.getNickname() : "");

        // Without giftInfo, the gift image and count text are left as inflated.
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
            this.count = sendGiftInfo.giftInfo.num;

            // 显示供给数量
            showNumber(this.count);
        }
        return this;
    }

    // 执行动画
    public void play() {
        // The exit starts 4000 ms after play, and the first 1000 ms of that is the slide-in; the
        // 1000 ms slide-out then ends about 5000 ms after play.
        slideIn();

        // 调度退出
        postDelayed(new Runnable() {
            @Override
            public void run() {
                slideOut();
            }
        }, 4000);
    }

    // 显示数量
    private void showNumber(int number) {
        // Shows the whole count at once, with an upper-case X, unlike the common banner's
        // lower-case x.
        numView.setText(String.format(Locale.ENGLISH, "X %d", number));
    }

    // 进入动画
    private void slideIn() {
        // Posted so the container's width is read after layout.
        post(new Runnable() {
            @Override
            public void run() {
                // Slides from one container width on the end side to 0 over a fixed 1000 ms.
                slideInAnimator = ObjectAnimator.ofFloat(
                        IMLiveGiftGlobalView.this,
                        "translationX",
                        new float[] {
                                DimenUtils.isRtl() ? -container.getWidth() : container.getWidth(),
                                0
                        }
                );
                slideInAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                    }
                });
                slideInAnimator.setDuration(1000);
                slideInAnimator.start();
            }
        });
    }

    // 退出动画
    private void slideOut() {
        // Exits toward the start side, opposite to where it entered, so the banner crosses the
        // screen.
        slideOutAnimator = ObjectAnimator.ofFloat(
                IMLiveGiftGlobalView.this,
                "translationX",
                new float[] {
                        0,
                        DimenUtils.isRtl() ? container.getWidth() : -container.getWidth()
                }
        );
        slideOutAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // 清楚动画
                cancelAnimations();
                // Stops animations, removes the banner from its container, and then calls the
                // finish listener, in that order.
                if (container != null) {
                    container.removeView(IMLiveGiftGlobalView.this);
                }
                // 通知外部
                if (finishListener != null) {
                    finishListener.onGiftAnimateFinished();
                }
            }
        });
        slideOutAnimator.setDuration(1000);
        slideOutAnimator.start();
    }

    // 清楚所有动画
    private void cancelAnimations() {
        if (slideInAnimator != null) {
            slideInAnimator.cancel();
        }
        if (slideOutAnimator != null) {
            slideOutAnimator.cancel();
        }
        // Clears any view animation on the gift image and on the banner itself.
        if (giftImageView != null) {
            giftImageView.clearAnimation();
        }
        clearAnimation();
    }
}
