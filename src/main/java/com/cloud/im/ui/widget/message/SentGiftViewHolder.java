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

/**
 * Sent gift bubble. It shows the gift image and runs the same pop-in scale animation as the
 * gift-request holders.
 */
public class SentGiftViewHolder extends BaseSentMessageHolder {

    /**
     * Initialized after the super constructor, which must already have set contentLayout2.
     */
    public ViewGroup giftLayout = contentLayout2.findViewById(ResourceIds.IdRes2.im_gift_layout);
    public ImageView imageView = contentLayout2.findViewById(ResourceIds.IdRes2.im_msg_image);
    public SVGAImageView svgImageView = contentLayout2.findViewById(ResourceIds.IdRes2.im_msg_svg);

    /**
     * Created lazily on the first start and reused afterwards.
     */
    private ScaleAnimation scaleAnimation;

    public SentGiftViewHolder(@NonNull View view, @NonNull MessageAdapter adapter) {
        super(view, adapter);
    }

    @Override
    protected int getContentLayoutId() {
        return ResourceIds.LayoutRes2.im_message_item_gift_sent;
    }

    @Override
    public void bind(Message2 message, int position, IMUser imUser) {
        super.bind(message, position, imUser);

        // Expects a GiftExtension, not a gift request. Other payloads leave the previous image in
        // a reused view.
        if (message.extensionData instanceof GiftExtension) {
            GiftExtension extension = (GiftExtension) message.extensionData;
            Glide.with(imageView.getContext())
                    .load(extension.image)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate())
                    .into(imageView);
        }
        // The animation is posted to run 100 ms after bind.
        imageView.postDelayed(new Runnable() {
            @Override
            public void run() {
                startGiftAnimation();
            }
        }, 100);

        // Reports the plain gift action, distinct from the request action of the request holders.
        bindClick(giftLayout, "ACTION_CLICK_GIFT", message, position);
    }

    @Override
    public void onRecycle() {
        super.onRecycle();
        svgImageView.stopAnimation();
        // Drops any scale stage in progress so the next message starts clean.
        stopGiftAnimation();
    }

    /**
     * Scale 0 to 1 in 250 ms, then to 0.8 in 150 ms, then back to 1 in 150 ms, about 550 ms total,
     * centred on the image. fillAfter keeps each stage's end scale.
     */
    private void startGiftAnimation() {
        if (null == scaleAnimation) {
            scaleAnimation = new ScaleAnimation(
                    0.0f, 1.0f,
                    0.0f, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(250);
            scaleAnimation.setRepeatCount(0);
            scaleAnimation.setRepeatMode(0);
            scaleAnimation.setFillAfter(true);
            scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Starts from 1.0, which the first stage left in place.
                    Animation scaleAnimation2 = new ScaleAnimation(
                            1.0f, 0.8f,
                            1.0f, 0.8f,
                            Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                    scaleAnimation2.setDuration(150);
                    scaleAnimation2.setRepeatCount(0);
                    scaleAnimation2.setRepeatMode(0);
                    scaleAnimation2.setFillAfter(true);
                    scaleAnimation2.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Ends at 1.0 and stays there because of fillAfter.
                            Animation scaleAnimation3 = new ScaleAnimation(
                                    0.8f, 1.0f,
                                    0.8f, 1.0f,
                                    Animation.RELATIVE_TO_SELF, 0.5f,
                                    Animation.RELATIVE_TO_SELF, 0.5f);
                            scaleAnimation3.setDuration(150);
                            scaleAnimation3.setRepeatCount(0);
                            scaleAnimation3.setRepeatMode(0);
                            scaleAnimation3.setFillAfter(true);
                            imageView.startAnimation(scaleAnimation3);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    imageView.startAnimation(scaleAnimation2);

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
        // Replaces any stage still running from an earlier bind.
        imageView.startAnimation(scaleAnimation);
    }

    private void stopGiftAnimation() {
        // Still null if the delayed start never ran.
        if (null != scaleAnimation) {
            scaleAnimation.cancel();
        }
        // Null when the content layout has no im_msg_image.
        if (null != imageView) {
            imageView.clearAnimation();
        }
    }
}
