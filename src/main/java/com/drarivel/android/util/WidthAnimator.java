/*
 * Animates a TextView's layout width between zero and its natural width over 250 ms. Each instance
 * runs one animation at a time: a new call cancels the running one and starts from the width it is
 * given.
 */
package com.drarivel.android.util;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Slides the voice length label open beside its play icon while a voice plays, and shut after.
 */
public class WidthAnimator {

    private static final long DURATION = 250;

    private final TextView textView;
    private ValueAnimator animator;

    public WidthAnimator(TextView textView, ImageView iconView) {
        this.textView = textView;
    }

    public void expand() {
        textView.setVisibility(View.VISIBLE);
        // Measuring with UNSPECIFIED gives the natural single-line width before layout, since a
        // view just made visible has no laid-out width yet.
        textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        animateWidth(0, textView.getMeasuredWidth(), false);
    }

    public void collapse() {
        // Starts from the current laid-out width, so a collapse during an expand begins where the
        // label is now.
        animateWidth(textView.getWidth(), 0, true);
    }

    private void animateWidth(int from, int to, boolean hideAtEnd) {
        if (animator != null) {
            // A cancelled animator sends no more updates, so a cancelled collapse never reaches
            // the step that hides the label.
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(DURATION);
        animator.addUpdateListener(animation -> {
            ViewGroup.LayoutParams params = textView.getLayoutParams();
            params.width = (int) animation.getAnimatedValue();
            // At the end an open label wraps its text again, which may have changed meanwhile.
            if (animation.getAnimatedFraction() >= 1f) {
                if (hideAtEnd) {
                    textView.setVisibility(View.GONE);
                } else {
                    params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
            }
            textView.setLayoutParams(params);
        });
        animator.start();
    }
}
