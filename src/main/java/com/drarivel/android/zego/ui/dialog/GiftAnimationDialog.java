/*
 * Plays a brief gift animation in a transparent, full-screen dialog. Arguments give the gift image
 * URL and a type code that picks the title. Once Glide has loaded the image, a 150 ms scale pulse
 * runs and the dialog closes itself 800 ms later. If the image fails to load, or the URL is empty,
 * no pulse runs and no timed close is scheduled.
 */
package com.drarivel.android.zego.ui.dialog;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.drarivel.android.R;
import com.drarivel.android.base.SizedDialogFragment;
import com.drarivel.android.databinding.DialogGiftAnimationBinding;

public class GiftAnimationDialog extends SizedDialogFragment<DialogGiftAnimationBinding> {

    /**
     * Created only after the image is ready, so it is null when onDismiss runs before that.
     */
    private ValueAnimator scaleAnimator;
    private int giftType;
    private String giftUrl;

    /**
     * Returns show(), which uses the stored fragment manager.
     */
    @Override
    public SizedDialogFragment display() {
        return show();
    }

    /**
     * Stores the manager for show() and puts the URL and type into arguments that onViewCreated
     * reads back.
     */
    public static GiftAnimationDialog newInstance(FragmentManager fragmentManager,String giftUrl,int type) {
        GiftAnimationDialog dialog = new GiftAnimationDialog();
        dialog.setFragmentManager(fragmentManager);
        Bundle args = new Bundle();
        args.putString("gift_url", giftUrl);
        args.putInt("type", type);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_gift_animation;
    }

    public GiftAnimationDialog show(){
        showWithManager(fragmentManager);
        return this;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            giftUrl = arguments.getString("gift_url");
            giftType = arguments.getInt("type");
        }
        // Type 1000 selects the send title and 1001 the received title; other values leave the
        // title as the layout sets it.
        if(giftType == 1000){
            binding.tvGiftTitle.setText(R.string.send_gift);
        }

        if(giftType == 1001){
            binding.tvGiftTitle.setText(R.string.received_gift);
        }

        if (!TextUtils.isEmpty(giftUrl)) {
            Glide.with(binding.ivGift)
                    .load(giftUrl)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                            .dontAnimate())
                    .listener(new RequestListener<Drawable>() {
                        // Starting the pulse here means it runs only once the image is on screen;
                        // returning false lets Glide still set the image into the view.
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            startScaleAnimation();
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning false leaves failure handling to Glide; the pulse and
                            // timed close are skipped.
                            return false;
                        }
                    }).into(binding.ivGift);

        }
    }

    private void startScaleAnimation() {
        // Schedules the close through the title view's handler; the state-loss variant allows
        // closing after the activity has saved its state.
        binding.tvGiftTitle.postDelayed(this::dismissAllowingStateLoss, 800);

        // Scales from full size down to 80% and back to full size, evenly over 150 ms.
        scaleAnimator = ValueAnimator.ofFloat(1.0f, 0.8f, 1.0f);
        scaleAnimator.addUpdateListener(this::onAnimationUpdate);
        scaleAnimator.setInterpolator(new LinearInterpolator());
        scaleAnimator.setDuration(150);
        scaleAnimator.start();
    }

    /**
     * Applies the same value to both axes so the image shrinks and grows without distortion.
     */
    private void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        binding.ivGift.setScaleX(value);
        binding.ivGift.setScaleY(value);
    }

    /**
     * Makes the window fill the screen with no padding and no dimming behind it, pinned to the
     * top; setAttributes comes last so the edited params are applied.
     */
    @Override
    public void applyWindowParams(Dialog dialog) {
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            final Window window = getDialog().getWindow();

            // 设置 window 内容区域到边界的 padding 为零
            window.getDecorView().setPadding(0, 0, 0, 0);

            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            // 设置窗口之外背景颜色的渐变数量没有，不要变黑啊
            params.dimAmount = 0.f;

            // Called before gravity and attributes are set, so those settings come after whatever
            // it does to the window.
            onWindowConfigured(window);

            // 让dialog显示在上方
            window.setGravity(Gravity.TOP);

            window.setAttributes(params);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Cancels only a running animator and drops its listeners first, so no further update
        // touches the views after dismissal.
        if (scaleAnimator != null) {
            if (scaleAnimator.isRunning()) {
                scaleAnimator.removeAllListeners();
                scaleAnimator.cancel();
                scaleAnimator = null;
            }
        }
    }
}
