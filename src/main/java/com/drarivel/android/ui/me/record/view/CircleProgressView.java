/*
 * Ring view whose arc shows current seconds out of max seconds. startProgress runs a linear
 * ValueAnimator from current up to max at real-time speed, redrawing and reporting each value,
 * then reports the end once. stopProgress and resetProgress cancel the run without a finish
 * report.
 */
package com.drarivel.android.ui.me.record.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A ring that fills from the current second to the maximum one, one second a second.
 */
public class CircleProgressView extends View {

    public interface ProgressListener {
        void onProgress(float seconds);

        void onFinish(float seconds);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float current;
    private int max;
    /**
     * Set only when a run reaches its end; cleared by a new current value or a reset.
     */
    private boolean finished;
    private ValueAnimator animator;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8);
    }

    /**
     * Sets the starting second for the next run and clears the finished state.
     */
    public void setDurationsecondscurrent(int seconds) {
        current = seconds;
        finished = false;
        invalidate();
    }

    public void setDurationSecondsMax(int seconds) {
        max = seconds;
    }

    public boolean isProgressFinished() {
        return finished;
    }

    public void resetProgress() {
        stopProgress();
        current = 0;
        finished = false;
        invalidate();
    }

    public void startProgress(ProgressListener listener) {
        stopProgress();
        // Example: current 3 and max 10 animate from 3 to 10 over 7000 ms. When current is already
        // at or past max, the duration is 0 and the value stays put.
        animator = ValueAnimator.ofFloat(current, Math.max(current, max));
        animator.setDuration((long) (Math.max(0, max - current) * 1000));
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            current = (float) animation.getAnimatedValue();
            invalidate();
            listener.onProgress(current);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Cancelling also ends an animation, so stopProgress clears the field first; only
                // the run still held here reports its finish.
                if (animator == animation) {
                    finished = true;
                    listener.onFinish(current);
                }
            }
        });
        animator.start();
    }

    public void stopProgress() {
        if (animator != null) {
            ValueAnimator running = animator;
            animator = null;
            running.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Inset by the stroke width so the ring is not clipped at the view edges.
        bounds.set(8, 8, getWidth() - 8, getHeight() - 8);
        paint.setColor(Color.LTGRAY);
        canvas.drawOval(bounds, paint);
        // With no max, no arc is drawn, which also avoids dividing by zero. Example: 5 of 10
        // seconds sweeps 180 degrees clockwise from the top.
        if (max > 0) {
            paint.setColor(Color.rgb(0xFF, 0x5A, 0x8C));
            canvas.drawArc(bounds, -90, 360 * Math.min(1f, current / max), false, paint);
        }
    }
}
