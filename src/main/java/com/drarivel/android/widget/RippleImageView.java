/*
 * A RelativeLayout that stacks ten copies of one image at its centre and pulses them outward. Each
 * copy gets its own AnimationSet that doubles its size about its centre while fading from full to
 * 0.1 opacity, repeating forever over three spacing intervals. setResource must run before
 * startRipple, which clears running animations and posts two delayed tasks that start the copies
 * at indices 1 and 2, one interval apart. Detaching removes pending tasks.
 */
package com.drarivel.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.drarivel.android.R;
import com.drarivel.android.SocialApplication;

public class RippleImageView extends RelativeLayout {
    private int showSpacingTime = 300;//波纹动画间隔时间
    /**
     * animationSets[i] drives rippleViews[i]; setResource fills both arrays.
     */
    private AnimationSet [] animationSets=new AnimationSet[10];
    private ImageView[] rippleViews = new ImageView[10];
    private float rippleWidth=80;
    private float rippleHeight=80;

    private Runnable firstRippleTask = ()->startAnimationOne();
    private Runnable secondRippleTask = ()-> startAnimationTwo();
    /**
     * Bound to the looper of the thread that builds the view, normally the main thread, where the
     * posted tasks then run.
     */
    private Handler handler = new Handler();

    public RippleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context,attrs);
    }

    public RippleImageView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }
    private void readAttributes(Context context, AttributeSet attributeSet){
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.RippleImageView);
        // Styleable index 0 is the interval in ms, 2 the ripple width and 1 its height, each
        // falling back to the shown default.
        showSpacingTime = typedArray.getInt(0, 300);
        rippleWidth = typedArray.getDimension(2, 80);
        rippleHeight = typedArray.getDimension(1, 80);
        typedArray.recycle();
    }
    public void setResource(int rid) {
        Context context=SocialApplication.getAppContext();
        // The stored sizes pass through dpToPx here, and one LayoutParams object, centred in the
        // parent, is shared by all ten views.
        RelativeLayout.LayoutParams params = new LayoutParams(dpToPx(context,rippleWidth), dpToPx(context,rippleHeight));
        params.addRule(CENTER_IN_PARENT,TRUE);
        // Each call adds ten more views without removing earlier ones. The new animation sets
        // capture showSpacingTime as it is now, so a later setShow_spacing_time changes only the
        // posting delays in startRipple, not these durations.
        for (int i = 0; i < rippleViews.length; i++) {
            rippleViews[i] = new ImageView(context);
            rippleViews[i].setImageResource(rid);
            //添加布局参数
            addView(rippleViews[i], params);
            animationSets[i] = createRippleAnimationSet();
        }

    }
    private AnimationSet createRippleAnimationSet() {
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation alphaAnimation = new ScaleAnimation(1.0f, 2f, 1.0f, 2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // One cycle lasts three intervals, e.g. 900 ms for the 300 ms default, while the two
        // started copies are offset by one interval.
        alphaAnimation.setDuration(showSpacingTime*3);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        AlphaAnimation scaleAnimation = new AlphaAnimation(1.0f, 0.1f);
        scaleAnimation.setDuration(showSpacingTime*3);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);
        return animationSet;
    }
    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating, e.g. 33 dp at density 1.5 gives
     * 49.5 + 0.5 = 50.
     */
    private static int dpToPx(Context context, float f) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) ((f * density) + 0.5f);
    }
    /**
     * The posted tasks use rippleViews[1] and rippleViews[2], so setResource must run first.
     * Calling this again while tasks are pending adds another pair, since earlier posts are not
     * removed here.
     */
    public void startRipple() {
        clearAnimations();
        handler.postDelayed(firstRippleTask, showSpacingTime);
        handler.postDelayed(secondRippleTask, showSpacingTime * 2);
    }
    private void startAnimationOne() {
        // 通过postDelayed开始第一个动画
        rippleViews[1].startAnimation(animationSets[1]);
    }

    private void startAnimationTwo() {
        // 通过postDelayed开始第二个动画
        rippleViews[2].startAnimation(animationSets[2]);
    }

    // 清除所有动画
    public void clearAnimations() {
        // Null slots are skipped, so a call before setResource does nothing.
        for (int i = 0; i < rippleViews.length; i++) {
            if(rippleViews[i]!=null) {
                rippleViews[i].clearAnimation();
            }
        }
    }


    public int getShow_spacing_time() {
        return showSpacingTime;
    }
    public void setShow_spacing_time(int show_spacing_time) {
        showSpacingTime = show_spacing_time;
    }

    // Final cleanup method to prevent memory leaks
    @Override
    protected void onDetachedFromWindow() {
        // Remove all callbacks and messages from the handler to prevent leaks
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }
}
