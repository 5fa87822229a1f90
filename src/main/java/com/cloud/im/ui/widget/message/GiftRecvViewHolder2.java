/*
 * Shows a received gift-request message. bind loads the gift picture with Glide, schedules a
 * three-stage pop on it 100 ms later, and reports taps on the body and on the send button as two
 * different click actions. The first stage is built once and kept in scaleAnimation, and its end
 * listener builds the shrink and regrow stages anew each time. onRecycle stops the SVGA player and
 * clears the scale animation, so a reused row starts with no animation on its image.
 */
package com.cloud.im.ui.widget.message;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cloud.im.model.IMUser;
import com.cloud.im.model.message.GiftRequestExtension;
import com.cloud.im.model.message.Message2;
import com.cloud.im.ui.ResourceIds;
import com.opensource.svgaplayer.SVGAImageView;

public class GiftRecvViewHolder2 extends BaseMessageViewHolder {
    /**
     * Field initializers run after super(view, adapter) returns, so the base constructor must
     * already have set recvContentLayout. An id missing from the layout leaves its field null.
     */
    public ViewGroup giftContent = recvContentLayout.findViewById(ResourceIds.IdRes2.im_gift_content);
    public TextView giftSendButton = recvContentLayout.findViewById(ResourceIds.IdRes2.im_gift_send);
    public ImageView imageView = recvContentLayout.findViewById(ResourceIds.IdRes2.im_msg_image);
    public SVGAImageView svgImageView = recvContentLayout.findViewById(ResourceIds.IdRes2.im_msg_svg);

    /**
     * Holds stage one of the pop. It stays null until the first startGiftAnimation, and every
     * later bind of this holder reuses it.
     */
    private ScaleAnimation scaleAnimation;

    public GiftRecvViewHolder2(@NonNull View view, @NonNull MessageAdapter adapter) {
        super(view, adapter);
    }

    @Override
    protected int getBaseLayoutId() {
        return ResourceIds.LayoutRes2.im_message_item_gift_base_recv;
    }

    @Override
    protected int getContentLayoutId() {
        return ResourceIds.LayoutRes2.im_message_item_gift_request_recv;
    }

    @Override
    public void bind(Message2 message, int position, IMUser imUser) {
        super.bind(message, position, imUser);

        if (message.extensionData instanceof GiftRequestExtension) {
            GiftRequestExtension extension = (GiftRequestExtension) message.extensionData;
            // ALL caches both the source and the decoded image on disk. dontAnimate turns off
            // Glide's transition, so the scale sequence is the only animation on the view.
            Glide.with(imageView.getContext())
                    .load(extension.image)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate())
                    .into(imageView);
        }
        // Runs on the view's message queue 100 ms after bind. Each bind posts one more run, so
        // rebinding replays the pop from scale zero.
        imageView.postDelayed(new Runnable() {
            @Override
            public void run() {
                startGiftAnimation();
            }
        }, 100);

        // The two action strings let the click handler tell a tap on the gift body from a tap on
        // the send button.
        bindClick(giftContent, "ACTION_CLICK_GIFT_REQUEST", message, position);
        bindClick(giftSendButton, "ACTION_CLICK_GIFT_REQUEST_SEND", message, position);
    }

    @Override
    public void updateStatus(Message2 message) {

    }

    @Override
    public void onRecycle() {
        super.onRecycle();
        // The clearAnimation call in stopGiftAnimation also drops the fill-after scale, which
        // would otherwise stay on the reused image view.
        svgImageView.stopAnimation();
        stopGiftAnimation();
    }

    /**
     * Timing is 0 to 1 over 250 ms, then 1 to 0.8 over 150 ms, then 0.8 to 1 over 150 ms, about
     * 550 ms in all, each pivoting on the view's centre. Each stage starts from the end of the one
     * before, and fill-after holds the 0.8 scale so the view does not jump to full size before the
     * regrow begins.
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
                            Animation scaleAnimation3 = new ScaleAnimation(
                                    0.8f, 1.0f,
                                    0.8f, 1.0f,
                                    Animation.RELATIVE_TO_SELF, 0.5f,
                                    Animation.RELATIVE_TO_SELF, 0.5f);
                            scaleAnimation3.setDuration(150);
                            scaleAnimation3.setRepeatCount(0);
                            scaleAnimation3.setRepeatMode(0);
                            scaleAnimation3.setFillAfter(true);
                            // The last stage has no listener, so the chain ends here at full size.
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
        imageView.startAnimation(scaleAnimation);
    }

    private void stopGiftAnimation() {
        if (null != scaleAnimation) {
            // This cancels only the cached stage; clearAnimation then removes whichever stage the
            // view is running, including the two stages that are not cached.
            scaleAnimation.cancel();
        }
        if (null != imageView) {
            imageView.clearAnimation();
        }
    }
}
