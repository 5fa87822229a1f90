/*
 * A RelativeLayout that treats two touch events arriving less than 300 ms apart as a double tap:
 * it calls the OnLikeListener and floats a heart image up from the touch point. The heart is added
 * as a child, animated by one AnimatorSet built from the static animator factories, and removed
 * when the set ends. The listener is gated by canCallBack, which the first callback clears and
 * only setCanCallBack sets again, while the heart plays on every double tap. The last-touch time
 * is static, so all instances share it.
 */
package com.drarivel.android.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.drarivel.android.R;

import java.util.Random;

/**
 *
 * Description: 动画
 */
public class Love extends RelativeLayout {
    private Context context;
    /**
     * 双击事件回调
     */
    private OnLikeListener likeListener;

    /**
     * 上一次点击的时间
     */
    private static long lastClickTime;

    /**
     * 添加心形View时随机选取的旋转角度
     */
    private float[] offsets = {-30, -20, 0, 20, 30};
    /**
     * 是否可以触发双击回调
     */
    private boolean canCallBack = true;
    public Love(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContext(context);
    }

    public Love(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setOnLikeListener(OnLikeListener likeListener) {
        this.likeListener = likeListener;
    }
    private void setContext(Context context) {
        this.context = context;
    }

    /**
     * Every event that reaches this method is timed, whatever its action, so any two events within
     * 300 ms count as a double tap; lastClickTime is updated on every call, after the check.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //获取当前点击的时间
        long clickTime = System.currentTimeMillis();
        //两次点击的间隔时间
        if (clickTime - lastClickTime < 300) {
            //在需要点赞的父容器上，监听双击事件，并回调
            if (likeListener != null && canCallBack) {
                // Cleared before the callback runs, so later double taps skip the listener until
                // setCanCallBack(true) is called.
                canCallBack=false;
                likeListener.onLike();
            }
            //添加动画
            final ImageView heart = new ImageView(context);
            // The heart is 300 by 300 pixels. With these margins its horizontal centre sits on the
            // touch x and its bottom edge on the touch y, e.g. a touch at (400, 500) puts its
            // top-left corner at (250, 200).
            RelativeLayout.LayoutParams relParams = new LayoutParams(300, 300);
            //通过touch中的event事件获取点击点的坐标
            relParams.leftMargin = (int) event.getX() - 150;
            relParams.topMargin = (int) event.getY() - 300;

            heart.setImageDrawable(getResources().getDrawable(R.drawable.icon_side_like_s));
            heart.setLayoutParams(relParams);
            this.addView(heart);

            AnimatorSet enter = new AnimatorSet();
            // All animators are joined with with(), so they start together and are staggered only
            // by their own delays. Over 0 to 100 ms the heart fades in while shrinking from 2 to
            // 0.9, and from 150 to 200 ms it grows to 1.0. From 400 ms it rises 600 pixels over
            // 800 ms, fades out by 700 ms and grows to 3 by 1100 ms. The rotation has zero
            // duration, so the heart jumps to one of the first four offsets, since nextInt(4)
            // gives 0 to 3.
            enter.play(createPropertyAnimator(heart, "scaleX", 2, 0.9f, 100, 0))
                    .with(createPropertyAnimator(heart, "scaleY", 2, 0.9f, 100, 0))
                    .with(createRotationAnimator(heart, 0,0, offsets[new Random().nextInt(4)]))
                    .with(createAlphaAnimator(heart, 0, 1, 100, 0))
                    .with(createPropertyAnimator(heart, "scaleX", 0.9f, 1.0f, 50, 150))
                    .with(createPropertyAnimator(heart, "scaleY", 0.9f, 1.0f, 50, 150))
                    .with(createTranslationYAnimator(heart, 0, -600, 800, 400))
                    .with(createAlphaAnimator(heart, 1, 0.0f, 300, 400))
                    .with(createPropertyAnimator(heart, "scaleX", 1.0f, 3f, 700, 400))
                    .with(createPropertyAnimator(heart, "scaleY", 1.0f, 3f, 700, 400));
            enter.start();
            //动画结束，删除动画
            enter.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Runs once the whole set ends, about 1200 ms after start; removeViewInLayout
                    // takes the heart out without requesting a new layout pass.
                    Love.this.removeViewInLayout(heart);
                }
            });
        }
        lastClickTime = clickTime;

        return super.onTouchEvent(event);
    }
    /**
     * 属性动画
     *
     * @param target   执行动画的目标view
     * @param property 执行动画的属性
     * @param from     动画开始时属性的初始值
     * @param to       动画结束时属性的最终值
     * @param duration 动画持续时间
     * @param delay    动画开始前的延迟时间
     */
    public static ObjectAnimator createPropertyAnimator(View target, String property, float from, float to, long duration, long delay) {
        // The property name is resolved to the target's matching setter, e.g. scaleX to setScaleX;
        // timing is linear, and the delay counts from when the enclosing set starts.
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, property, from, to);
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(delay);
        animator.setDuration(duration);
        return animator;
    }
 /**
     * 属性动画
     *
     * @param target 执行动画的目标view
     * @param from   动画开始时属性的初始值
     * @param to     动画结束时属性的最终值
     * @param duration 动画持续时间
     * @param delay 动画开始前的延迟时间
     */
    public static ObjectAnimator createTranslationYAnimator(View target, float from, float to, long duration, long delay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "translationY", from, to);
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(delay);
        animator.setDuration(duration);
        return animator;
    }

    /**
     * view的透明度动画
     *
     * @param target   执行动画的目标view
     * @param from     动画开始时属性的初始值
     * @param to       动画结束时属性的最终值
     * @param duration 动画持续时间
     * @param delay 动画开始前的延迟时间
     */
    public static ObjectAnimator createAlphaAnimator(View target, float from, float to, long duration, long delay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "alpha", from, to);
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(delay);
        animator.setDuration(duration);
        return animator;
    }


    /**
     * 旋转动画
     *
     * @param target 执行动画的目标view
     * @param delay 动画开始前的延迟时间
     * @param valuesFloat 旋转角度值
     * @param duration 动画持续时间
     */
    public static ObjectAnimator createRotationAnimator(View target, long duration,long delay,
                                                  float... valuesFloat ) {
        // With a single value the animator runs from the property's current value to that value;
        // the lambda interpolator returns the fraction unchanged, which makes the timing linear.
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "rotation", valuesFloat);
        animator.setDuration(duration);
        animator.setStartDelay(delay);
        animator.setInterpolator(fraction -> identity(fraction));
        return animator;
    }
/**
     * <pre>
     *     Implementations should return input
     * </pre>
     *
     * @param input
     * @return input value
     */
    private static float identity(float input) {
        return input;
    }
/**
     * 双击点赞的回调接口
     */
    public interface OnLikeListener {
        void onLike();
    }
    /**
     * 设置是否可以触发双击回调
     */
    public void setCanCallBack(boolean canCallBack) {
        // Pass true to let the next double tap reach the listener again.
        this.canCallBack = canCallBack;
    }

}
