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
import com.cloud.im.model.message.GiftRequestExtension;
import com.cloud.im.model.message.Message2;
import com.cloud.im.ui.ResourceIds;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * @Description 发送礼物请求信息
 */
public class SentGiftRequestViewHolder extends BaseSentMessageHolder {

    /**
     * These initializers run after the super constructor, so contentLayout2 must already be
     * inflated there.
     */
    public ViewGroup giftLayout = contentLayout2.findViewById(ResourceIds.IdRes2.im_gift_layout);
    public ImageView imageView = contentLayout2.findViewById(ResourceIds.IdRes2.im_msg_image);
    public SVGAImageView svgImageView = contentLayout2.findViewById(ResourceIds.IdRes2.im_msg_svg);

    /**
     * Built once and reused on every bind; the later stages are new objects each run.
     */
    private ScaleAnimation scaleAnimation;

    public SentGiftRequestViewHolder(@NonNull View view, @NonNull MessageAdapter adapter) {
        super(view, adapter);
    }

    @Override
    protected int getContentLayoutId() {
        return ResourceIds.LayoutRes2.im_message_item_gift_request_sent;
    }

    @Override
    public void bind(Message2 message, int position, IMUser imUser) {
        super.bind(message, position, imUser);

        // Only a GiftRequestExtension supplies an image. Otherwise the previous image of a reused
        // holder stays.
        if (message.extensionData instanceof GiftRequestExtension) {
            GiftRequestExtension extension = (GiftRequestExtension) message.extensionData;
            Glide.with(imageView.getContext())
                    .load(extension.image)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate())
                    .into(imageView);
        }
        // The pop-in animation is delayed 100 ms after bind.
        imageView.postDelayed(new Runnable() {
            @Override
            public void run() {
                startGiftAnimation();
            }
        }, 100);

        // The whole gift area is the only click target and reports the gift-request action.
        bindClick(giftLayout, "ACTION_CLICK_GIFT_REQUEST", message, position);
    }

    @Override
    public void onRecycle() {
        super.onRecycle();
        svgImageView.stopAnimation();
        // Removes any running scale stage before the holder is reused for another message.
        stopGiftAnimation();
    }

    /**
     * Grows from 0 to full size in 250 ms, dips to 0.8 in 150 ms and returns to 1 in 150 ms, about
     * 550 ms in total. Each stage scales around the image centre.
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
                    // Begins at full size because fillAfter kept the first stage's end scale.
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
                            // Back to 1.0, held there by fillAfter when it finishes.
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
        // Restarting the first stage replaces whatever stage is still attached.
        imageView.startAnimation(scaleAnimation);
    }

    private void stopGiftAnimation() {
        // Null if the animation never started for this holder.
        if (null != scaleAnimation) {
            scaleAnimation.cancel();
        }
        // findViewById returns null when the layout lacks im_msg_image.
        if (null != imageView) {
            imageView.clearAnimation();
        }
    }
}
