/*
 * Shows the user's head picture, read from the user info stored in AppPrefs, over two bars that
 * grow in an animation. initView loads the picture into both avatar views and then starts the
 * entrance animation. The avatars stay hidden while the head and body bars grow over 800 ms. When
 * that animation ends, the avatars appear with a scale overshoot. Each animation writes its
 * per-frame values straight into the bound views.
 */
package com.drarivel.android.ui.boost.page;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.drarivel.android.R;
import com.drarivel.android.base.BaseLazyFragment;
import com.drarivel.android.databinding.BoostCompareBinding;
import com.drarivel.android.prefs.AppPrefs;
import com.drarivel.android.util.DeviceUtils;
import com.drarivel.android.util.transform.TopCropTransformation;

public class BoostCompareFragment extends BaseLazyFragment<BoostCompareBinding> {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_boost_compare;
    }

    @Override
    protected void initView(View view) {
        // Both views load the same picture with the same top-crop options, so the two avatars show
        // the same crop.
        String headPic = AppPrefs.getInstance().getUserInfo().getHeadPic();
        Glide.with(binding.headAvatar)
            .load(headPic)
            .apply(new RequestOptions().transform(new TopCropTransformation()).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
            .into(binding.headAvatar);
        Glide.with(binding.bodyAvatar)
            .load(headPic)
            .apply(new RequestOptions().transform(new TopCropTransformation()).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
            .into(binding.bodyAvatar);
        startEntranceAnimation();
    }

    /**
     * The avatars are hidden before the bars start growing and only become visible in
     * onAnimationEnd, so they never show while the bars are still short.
     */
    private void startEntranceAnimation() {
        // 初始时，让图片不可见
        binding.headAvatar.setVisibility(View.INVISIBLE);
        binding.bodyAvatar.setVisibility(View.INVISIBLE);

        // 创建动画
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 56.0f); // 从0dp到56dp
        // The params objects are read once and changed on every frame, so the same instances are
        // passed back to setLayoutParams each time.
        ConstraintLayout.LayoutParams headParams = (ConstraintLayout.LayoutParams) binding.headBar.getLayoutParams();
        ConstraintLayout.LayoutParams bodyParams = (ConstraintLayout.LayoutParams) binding.bodyBar.getLayoutParams();
        animator.addUpdateListener(animation -> {
            updateLayoutHeights(headParams, bodyParams, animation);
        });
        // 动画结束后的监听
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // 设置变大和颤动效果
                binding.headAvatar.setVisibility(View.VISIBLE);
                binding.bodyAvatar.setVisibility(View.VISIBLE);
                // The scale goes 0 → 1.2 → 1 over 800 ms, so the avatars grow past full size and
                // settle back; the decelerate curve puts most of the growth near the start.
                ValueAnimator bounceAnimator = ValueAnimator.ofFloat(0, 1.2f, 1);// 最终为正常大小
                bounceAnimator.addUpdateListener(valueAnimator -> applyScale(valueAnimator));
                bounceAnimator.setInterpolator(new DecelerateInterpolator());
                bounceAnimator.setDuration(800);
                bounceAnimator.start();
            }

            private void applyScale(ValueAnimator animator) {
                float scale = (float) animator.getAnimatedValue();
                binding.headAvatar.setScaleX(scale);
                binding.headAvatar.setScaleY(scale);
                binding.bodyAvatar.setScaleX(scale);
                binding.bodyAvatar.setScaleY(scale);
            }
        });
        animator.setDuration(800);
        // The accelerate curve makes the bars start slowly and speed up toward their final height.
        animator.setInterpolator(new AccelerateInterpolator());
        // 启动动画
        animator.start();
    }

    /**
     * Called on every frame: the head bar gets the animated value in dp and the body bar five
     * times it, so they end at 56 dp and 280 dp. Each value is cut to an int before conversion;
     * for example, at 20.7 the head gets dpToPx(20) and the body dpToPx(103), since 20.7 × 5 =
     * 103.5.
     */
    private void updateLayoutHeights(ConstraintLayout.LayoutParams headParams, ConstraintLayout.LayoutParams bodyParams, ValueAnimator animation) {
        float animatedValue = (float) animation.getAnimatedValue();
        headParams.height = DeviceUtils.dpToPx((int) animatedValue);
        bodyParams.height = DeviceUtils.dpToPx((int) (animatedValue * 5));
        binding.headBar.setLayoutParams(headParams);
        binding.bodyBar.setLayoutParams(bodyParams);
    }

}
