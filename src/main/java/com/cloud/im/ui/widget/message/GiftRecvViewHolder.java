/*
 * Binds a received gift message. It swaps in a gift-specific frame and content layout and loads
 * the gift image from GiftExtension with Glide. 100 ms after each bind it plays a pop-in scale
 * animation on that image. The animation is three ScaleAnimations, each started from the previous
 * one's end callback and all pivoting on the image centre. onRecycle stops it together with the
 * SVGA view. updateStatus is overridden empty, so status changes never reach the unread-icon
 * handling in BaseMessageViewHolder.
 */
package com.cloud.im.ui.widget.message;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cloud.im.model.IMUser;
import com.cloud.im.model.message.GiftExtension;
import com.cloud.im.model.message.Message2;
import com.cloud.im.ui.ResourceIds;
import com.opensource.svgaplayer.SVGAImageView;

public class GiftRecvViewHolder extends BaseMessageViewHolder {
    public ViewGroup giftLayout;
    public ImageView giftImage;
    /**
     * Only stopped in onRecycle; nothing in this class starts it.
     */
    public SVGAImageView giftSvg;
    /**
     * Created on the first start and reused afterwards; the two follow-up stages are created anew
     * on each run.
     */
    private ScaleAnimation giftAnimation;

    public GiftRecvViewHolder(@NonNull View itemView, @NonNull MessageAdapter adapter) {
        super(itemView, adapter);

        giftLayout = recvContentLayout.findViewById(ResourceIds.IdRes2.im_gift_layout);
        giftImage = recvContentLayout.findViewById(ResourceIds.IdRes2.im_msg_image);
        giftSvg = recvContentLayout.findViewById(ResourceIds.IdRes2.im_msg_svg);
    }

    @Override
    protected int getBaseLayoutId() {
        // Replaces the received frame, so BaseMessageViewHolder's constructor lookups run against
        // the gift frame.
        return ResourceIds.LayoutRes2.im_message_item_gift_base_recv;
    }

    @Override
    protected int getContentLayoutId() {
        return ResourceIds.LayoutRes2.im_message_item_gift_recv;
    }

    @Override
    public void bind(Message2 message, int position, IMUser user) {
        super.bind(message, position, user);

        // Only GiftExtension data loads an image; DiskCacheStrategy.ALL caches both source and
        // transformed data, and dontAnimate skips Glide's transition.
        if (message.extensionData instanceof GiftExtension) {
            final GiftExtension entity = (GiftExtension) message.extensionData;
            Glide.with(giftImage.getContext()).load(entity.image).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate()).into(giftImage);
        }

        // Posted on giftImage with a 100 ms delay, so it runs on the main thread after bind has
        // returned.
        giftImage.postDelayed(new Runnable() {
            @Override
            public void run() {
                startGiftAnimation();
            }
        }, 100);

        bindClick(giftLayout, "ACTION_CLICK_GIFT", message, position);
    }

    @Override
    public void onRecycle() {
        super.onRecycle();
        // Both the SVGA playback and the scale sequence are stopped so a reused row does not keep
        // animating.
        giftSvg.stopAnimation();
        stopGiftAnimation();
    }

    @Override
    public void updateStatus(Message2 message) {
    }

    /**
     * One run scales 0 to 1 in 250 ms, 1 to 0.8 in 150 ms, then 0.8 back to 1 in 150 ms, 550 ms in
     * all; pivot type 1 equals Animation.RELATIVE_TO_SELF, so 0.5 is the centre.
     */
    private void startGiftAnimation() {
        // 放大弹出，再缩小到 0.8 后恢复原大小
        if (giftAnimation == null) {
            giftAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            giftAnimation.setDuration(250);
            giftAnimation.setRepeatCount(0);
            giftAnimation.setRepeatMode(0);
            // Fill-after keeps each stage's end scale, so the next stage starts from it without a
            // jump.
            giftAnimation.setFillAfter(true);
            giftAnimation.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationEnd(Animation anim) {
                    Animation animation = new ScaleAnimation(1.0F, 0.8F, 1.0F, 0.8F, 1, 0.5F, 1, 0.5F);
                    animation.setDuration(150L);
                    animation.setRepeatCount(0);
                    animation.setRepeatMode(0);
                    animation.setFillAfter(true);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        public void onAnimationStart(Animation innerAnim) {
                        }

                        public void onAnimationEnd(Animation innerAnim) {
                            Animation animation = new ScaleAnimation(0.8F, 1.0F, 0.8F, 1.0F, 1, 0.5F, 1, 0.5F);
                            animation.setDuration(150L);
                            animation.setRepeatCount(0);
                            animation.setRepeatMode(0);
                            animation.setFillAfter(true);
                            giftImage.startAnimation(animation);
                        }

                        public void onAnimationRepeat(Animation innerAnim) {
                        }
                    });
                    giftImage.startAnimation(animation);
                }

                public void onAnimationRepeat(Animation anim) {
                }

                public void onAnimationStart(Animation anim) {
                }
            });
        }
        // Starting the shared instance again restarts the sequence from scale 0.
        giftImage.startAnimation(giftAnimation);
    }

    private void stopGiftAnimation() {
        // cancel targets the first stage; clearAnimation detaches whichever stage the image
        // currently runs.
        if (giftAnimation != null) {
            giftAnimation.cancel();
        }
        if (giftImage != null) {
            giftImage.clearAnimation();
        }
    }
}
