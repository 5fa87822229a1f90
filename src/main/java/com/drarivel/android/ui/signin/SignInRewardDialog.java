/*
 * Shows a full-screen sign-in reward dialog with three face-down cards. Tapping a card plays a
 * flip sound and requests the check-in reward through ApiClient, and on the main thread the chosen
 * card turns over to show the reward. The click handlers share the clickable and requesting flags
 * and selectedIndex. onCheckInSuccess and playCardFlip read selectedIndex to pick which card's
 * views to update and where to place the SVGA flip animation. onDestroy disposes any pending
 * request and releases the SoundPlayer.
 */
package com.drarivel.android.ui.signin;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.drarivel.android.R;
import com.drarivel.android.base.SizedDialogFragment;
import com.drarivel.android.databinding.DialogSigninRewardBinding;
import com.drarivel.android.network.ApiClient;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.network.bean.signin.SignInRewardResponse;
import com.drarivel.android.ui.signin.bean.SignInRewardDaysBean;
import com.drarivel.android.util.RxUtils;
import com.drarivel.android.util.SvgaUtils;
import com.drarivel.android.widget.SoundPlayer;

import java.util.UUID;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SignInRewardDialog extends SizedDialogFragment<DialogSigninRewardBinding> {

    /**
     * Plays the sounds loaded in initAnimator: index 0 on each accepted card tap, and index 1 half
     * a second after a successful check-in.
     */
    private SoundPlayer flipAnimator;
    /**
     * Holds which card was tapped: 0 for the third card, 1 for the second and 2 for the first. It
     * is -1 before any tap and after a failed request.
     */
    private int selectedIndex = -1;

    /**
     * Only stores the FragmentManager; nothing is shown until showDialog or setupDefaults passes
     * it to showWithManager.
     */
    public static SignInRewardDialog newInstance(FragmentManager fm) {
        SignInRewardDialog signInRewardDialog = new SignInRewardDialog();
        signInRewardDialog.setFragmentManager(fm);
        return signInRewardDialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_signin_reward;
    }

    @Override
    public SizedDialogFragment showDialog() {
        return setupDefaults();
    }

    public SignInRewardDialog setupDefaults() {
        showWithManager(fragmentManager);
        return this;
    }

    @Override
    public void applyWindowParams(Dialog dialog) {
        // Null dialogs are ignored. Otherwise the window is stretched to MATCH_PARENT both ways
        // with no decor padding, and gets a ColorDrawable background, which is transparent with
        // its default color.
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            Window window = getDialog().getWindow();
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT; //设置宽度为全屏
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            onWindowConfigured(window);
            window.setAttributes(lp);
            window.setBackgroundDrawable(new ColorDrawable());
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.ivClose.setOnClickListener(this::onCloseClick);
        binding.flThirdCard.setOnClickListener(this::onThirdCardClick);
        binding.flSecondCard.setOnClickListener(this::onSecondCardClick);
        binding.flFirstCard.setOnClickListener(this::onFirstCardClick);
        // Loading the sounds here means flipAnimator exists before any card click can play it.
        initAnimator();
    }

    private void onCloseClick(View view) {
        dismissAllowingStateLoss();
    }

    /**
     * The first accepted tap clears clickable, so a second card cannot be picked while the request
     * runs. requesting is set once a reward arrives, which keeps every later tap rejected even
     * though clickable is turned back on.
     */
    private boolean clickable = true;
    private boolean requesting;
    private Disposable disposable;

    /**
     * Cards map in reverse order: the third card is index 0 and the first card is index 2,
     * matching the branches in onCheckInSuccess and playCardFlip.
     */
    private void onThirdCardClick(View view) {
        if (clickable && !requesting) {
            clickable = false;
            selectedIndex = 0;
            flipAnimator.play(0);
            requestCheckIn();
        }
    }

    private void onSecondCardClick(View view) {
        if (clickable && !requesting) {
            clickable = false;
            selectedIndex = 1;
            flipAnimator.play(0);
            requestCheckIn();
        }
    }

    private void onFirstCardClick(View view) {
        if (clickable && !requesting) {
            clickable = false;
            selectedIndex = 2;
            flipAnimator.play(0);
            requestCheckIn();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing here keeps a late response from touching the binding after the fragment is
        // gone; both sound streams are stopped before release.
        RxUtils.disposeQuietly(disposable);
        if (flipAnimator != null) {
            flipAnimator.stop(0);
            flipAnimator.stop(1);
            flipAnimator.release();
        }
    }

    private void initAnimator() {
        flipAnimator = new SoundPlayer();
        flipAnimator.load(getContext(), new int[]{R.raw.card_flip, R.raw.signin_reward});
    }

    /**
     * Each request sends a fresh random UUID and the current time in milliseconds. The call runs
     * on the io scheduler and both callbacks run on the main thread, so they can update views
     * directly.
     */
    private void requestCheckIn() {
        disposable = ApiClient.getInstance().requestCheckInReward(UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(m -> onCheckInSuccess(m), e -> onCheckInError(e));

    }

    private void onCheckInSuccess(IBaseResponse m) throws Exception {
        clickable = true;
        requesting = true;
        // Casts the response data to SignInRewardResponse to get the amount; only the card chosen
        // by selectedIndex is filled.
        SignInRewardDaysBean reward = ((SignInRewardResponse) m.getData()).getCheckinReward();
        // For each card, a reward of 0 hides the amount text, shows icon_signin_cray and shows no
        // toast. A reward from 1 to 100 uses the dia100 image, and any other value uses dia200.
        // For example, 150 sets the text to 150, picks dia200 and toasts the amount before the
        // card flips.
        if (selectedIndex == 0) {
            if (reward.getReward() == 0) {
                binding.tvThirdReward.setVisibility(View.GONE);
                binding.ivThirdReward.setImageResource(R.drawable.icon_signin_cray);
            }else if (reward.getReward() > 0 && reward.getReward() <=100){
                binding.tvThirdReward.setVisibility(View.VISIBLE);
                binding.ivThirdReward.setImageResource(R.drawable.signin_reward_dia100);
                binding.tvThirdReward.setText(String.valueOf(reward.getReward()));
                showRewardTips(reward.getReward());
            } else {
                binding.tvThirdReward.setVisibility(View.VISIBLE);
                binding.ivThirdReward.setImageResource(R.drawable.signin_reward_dia200);
                binding.tvThirdReward.setText(String.valueOf(reward.getReward()));
                showRewardTips(reward.getReward());
            }
            binding.thirdFlipView.flip();

        } else if (selectedIndex == 1) {
            if (reward.getReward() == 0) {
                binding.tvSecondReward.setVisibility(View.GONE);
                binding.ivSecondReward.setImageResource(R.drawable.icon_signin_cray);
            }else if (reward.getReward() > 0 && reward.getReward() <=100){
                binding.tvSecondReward.setVisibility(View.VISIBLE);
                binding.ivSecondReward.setImageResource(R.drawable.signin_reward_dia100);
                binding.tvSecondReward.setText(String.valueOf(reward.getReward()));
                showRewardTips(reward.getReward());
            }else {
                binding.tvSecondReward.setVisibility(View.VISIBLE);
                binding.ivSecondReward.setImageResource(R.drawable.signin_reward_dia200);
                binding.tvSecondReward.setText(String.valueOf(reward.getReward()));
                showRewardTips(reward.getReward());
            }
            binding.secondFlipView.flip();

        } else if (selectedIndex == 2) {
            if (reward.getReward() == 0) {
                binding.tvFirstReward.setVisibility(View.GONE);
                binding.ivFirstReward.setImageResource(R.drawable.icon_signin_cray);
            }else if (reward.getReward() > 0 && reward.getReward() <=100){
                binding.tvFirstReward.setVisibility(View.VISIBLE);
                binding.ivFirstReward.setImageResource(R.drawable.signin_reward_dia100);
                binding.tvFirstReward.setText(String.valueOf(reward.getReward()));
                showRewardTips(reward.getReward());
            } else {
                binding.tvFirstReward.setVisibility(View.VISIBLE);
                binding.ivFirstReward.setImageResource(R.drawable.signin_reward_dia200);
                binding.tvFirstReward.setText(String.valueOf(reward.getReward()));
                showRewardTips(reward.getReward());
            }
            binding.firstFlipView.flip();
        }

        // Delays the reward sound by 500 ms so it follows the flip sound started at tap time.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                flipAnimator.play(1);
            }
        }, 500);
        playCardFlip();
        // The finished subscription is disposed once the card, sound and overlay have been
        // started.
        RxUtils.disposeQuietly(disposable);
    }

    private void onCheckInError(Throwable e) throws Exception {
        // Resets the selection and both flags so the user can tap a card again; no card flips and
        // no message is shown.
        selectedIndex = -1;
        clickable = true;
        requesting = false;
        RxUtils.disposeQuietly(disposable);
    }

    private void showRewardTips(int diamond) {
        String tips = String.format(getResources().getString(R.string.signin_reward_tips), String.valueOf(diamond));
        Toast.makeText(getContext(), tips, Toast.LENGTH_SHORT).show();
    }


    /**
     * Posting to the card's message queue defers the measuring until after layout, so sizes and
     * screen positions reflect the laid-out views.
     */
    private void playCardFlip() {
        binding.flThirdCard.post(new Runnable() {
            @Override
            public void run() {
                //1 计算动画播放的位置
                int[] locations = new int[2];
                if (selectedIndex == 0) {
                    binding.flThirdCard.getLocationOnScreen(locations);
                } else if (selectedIndex == 1) {
                    binding.flSecondCard.getLocationOnScreen(locations);
                } else if (selectedIndex == 2) {
                    binding.flFirstCard.getLocationOnScreen(locations);
                }
                int locationX = locations[0];
                int locationY = locations[1];
                // Centers the overlay using the third card's size for whichever card was picked.
                // With a 300 px card and a 200 px overlay, marginLeft is 50, so a card at screen x
                // 100 puts the overlay's left edge at 150.
                int marginLeft = (binding.flThirdCard.getWidth() - binding.svgaCardFlip.getWidth()) / 2;
                int marginTop = (binding.flThirdCard.getHeight() - binding.svgaCardFlip.getHeight()) / 2;
                //动态设置布局 根据触摸的位置不同动画位置设置愿意也不同
                ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(binding.svgaCardFlip.getLayoutParams());
                // Screen coordinates from getLocationOnScreen are used directly as margins. The
                // params are rewrapped as FrameLayout.LayoutParams before being applied.
                layoutParams.setMargins(marginLeft + locationX, marginTop + locationY,
                        locationX + layoutParams.width, locationY + layoutParams.height);
                FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(layoutParams);
                binding.svgaCardFlip.setLayoutParams(layoutParams1);
                SvgaUtils.playSvgaFromAssets("card_flip.svga", binding.svgaCardFlip);
            }
        });

    }
}
