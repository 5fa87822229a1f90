// Stand-in for SVGAPlayer (not served by the registry).
package com.opensource.svgaplayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

/**
 * Plays the timing of the SVGADrawable it shows: steps through its frames at its frame rate,
 * reporting each step, each repeat and the end to the callback.
 */
public class SVGAImageView extends ImageView {

    private int loops;
    private SVGACallback callback;
    private ValueAnimator animator;

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 0 or less plays until stopped.
     */
    public void setLoops(int loops) {
        this.loops = loops;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public void startAnimation() {
        stopAnimation();
        if (!(getDrawable() instanceof SVGADrawable)) {
            return;
        }
        SVGAVideoEntity videoItem = ((SVGADrawable) getDrawable()).videoItem;
        animator = ValueAnimator.ofInt(0, videoItem.frames - 1);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(videoItem.frames * 1000L / videoItem.fps);
        // an endless movie starts its next round itself when one ends, while it is on screen
        animator.setRepeatCount(loops > 0 ? loops - 1 : 0);
        animator.addUpdateListener(animation -> {
            if (callback != null) {
                int frame = (int) animation.getAnimatedValue();
                callback.onStep(frame, (frame + 1) / (double) videoItem.frames);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                if (callback != null) {
                    callback.onRepeat();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (loops <= 0 && isShown()) {
                    onAnimationRepeat(animation);
                    animation.start();
                } else if (callback != null) {
                    callback.onFinished();
                }
            }
        });
        animator.start();
    }

    /**
     * Stops without reporting the end.
     */
    public void stopAnimation() {
        if (animator != null) {
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }
}
