// Stand-in for SVGAPlayer (not served by the registry).
package com.opensource.svgaplayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

/**
 * Plays the timing of the SVGADrawable it shows: steps through its frames at its frame rate,
 * reporting each step, each repeat and the end to the callback. A counted movie runs on an
 * animator; an endless one steps on the main looper's clock, one posted frame after another, so
 * that it never keeps the looper busy.
 */
public class SVGAImageView extends ImageView {

    private int loops;
    private SVGACallback callback;
    private ValueAnimator animator;
    private final Handler frames = new Handler(Looper.getMainLooper());

    public SVGAImageView(Context context, AttributeSet attrs) {
        // attrs only reach ImageView: SVGAPlayer's source, autoPlay and loopCount attributes are
        // not read here, and the library's one-argument and three-argument constructors are
        // absent.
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
        ((SVGADrawable) getDrawable()).cleared = false;
        SVGAVideoEntity videoItem = ((SVGADrawable) getDrawable()).videoItem;
        if (loops <= 0) {
            step(videoItem, 0);
            return;
        }
        animator = ValueAnimator.ofInt(0, videoItem.frames - 1);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(videoItem.frames * 1000L / videoItem.fps);
        animator.setRepeatCount(loops - 1);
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
                clear();
                if (callback != null) {
                    callback.onFinished();
                }
            }
        });
        animator.start();
    }

    /**
     * Frame number frame of an endless movie (counted on through its rounds), the next one posted a
     * frame later while the movie is shown.
     */
    private void step(SVGAVideoEntity videoItem, int frame) {
        if (callback != null) {
            if (frame > 0 && frame % videoItem.frames == 0) {
                callback.onRepeat();
            }
            callback.onStep(frame % videoItem.frames, (frame % videoItem.frames + 1) / (double) videoItem.frames);
        }
        frames.postDelayed(() -> {
            if (isShown()) {
                step(videoItem, frame + 1);
            }
        }, 1000L / videoItem.fps);
    }

    /**
     * Stops without reporting the end, and clears the movie.
     */
    public void stopAnimation() {
        if (animator != null) {
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
            animator = null;
        }
        frames.removeCallbacksAndMessages(null);
        clear();
    }

    private void clear() {
        if (getDrawable() instanceof SVGADrawable) {
            ((SVGADrawable) getDrawable()).cleared = true;
            invalidate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }
}
