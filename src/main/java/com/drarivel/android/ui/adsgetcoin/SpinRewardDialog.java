/*
 * Shows the prize won on the lucky panel in a full-screen transparent dialog. newInstance keeps
 * the fragment manager and the prize in fields, and showDialog or withCloseListener shows the
 * dialog through that manager. onViewCreated picks the icon and background from the prize, writes
 * the amount, sets both buttons to dismiss and plays a one-shot SVGA animation. With no prize, it
 * dismisses at once.
 */
package com.drarivel.android.ui.adsgetcoin;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.drarivel.android.R;
import com.drarivel.android.base.SizedDialogFragment;
import com.drarivel.android.databinding.SpinRewardDialogBinding;
import com.drarivel.android.ui.adsgetcoin.bean.PanelPrize;
import com.drarivel.android.util.SvgaUtils;

public class SpinRewardDialog extends SizedDialogFragment<SpinRewardDialogBinding> {
    private PanelPrize reward;

    /**
     * 显示dialog
     * @return dialog
     */
    @Override
    public SizedDialogFragment showDialog() {
        return withCloseListener();
    }

    /**
     * 新建实例
     * @param fragmentManager 管理
     * @param reward 奖励
     * @return dialog
     */
    public static SpinRewardDialog newInstance(FragmentManager fragmentManager, PanelPrize reward) {
        SpinRewardDialog dialog = new SpinRewardDialog();
        dialog.setFragmentManager(fragmentManager);
        // The prize is held in a field, not in arguments, so a recreated dialog has a null prize
        // and onViewCreated dismisses it.
        dialog.setReward(reward);
        return dialog;
    }

    /**
     * 设置奖励
     * @param reward 奖励
     */
    private void setReward(PanelPrize reward) {
        this.reward = reward;
    }


    /**
     * 显示dialog
     * @return dialog
     */
    public SpinRewardDialog withCloseListener() {
        showWithManager(fragmentManager);
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run in onCreate, before the dialog is created, or the style has no
        // effect.
        setStyle(STYLE_NO_TITLE, R.style.Transparent_Dialog);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_nine_lucky_panel_reward;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (reward == null) {
            // Dismissing with state loss allowed lets this run even after the host's state has
            // been saved.
            dismissAllowingStateLoss();
            return;
        }
        // Bonus 1 shows the diamond icon and bonus 2 the gem icon, each in its large form from
        // weight 50 up. Any other bonus shows the empty icon and also swaps in the empty-prize
        // background.
        if (reward.getBonus() == 1) {
            binding.rewardIcon.setImageResource(reward.getWeight() >= 50 ? R.drawable.icon_nine_lucky_diamond_huge : R.drawable.icon_nine_lucky_diamond);
        } else if (reward.getBonus() == 2) {
            binding.rewardIcon.setImageResource(reward.getWeight() >= 50 ? R.drawable.icon_nine_lucky_gems_huge : R.drawable.icon_nine_lucky_gems);

        } else {
            binding.rewardIcon.setImageResource(R.drawable.icon_nine_lcuky_empty);
            binding.rewardBg.setImageResource(R.drawable.img_nine_lucky_panel_reward_empty_bg);

        }
        // A weight of 0 or less leaves the layout's default text; a weight of 20 shows "+20".
        if (reward.getWeight() > 0) {
            binding.rewardText.setText("+" + reward.getWeight());
        }
        // Both buttons only dismiss; nothing is sent from this dialog.
        binding.gotItButton.setOnClickListener(this::onGotItClick);
        binding.closeButton.setOnClickListener(this::onCloseClick);
        playRewardAnimation();
    }


    /**
     * 我收到了
     * @param view view
     */
    private void onGotItClick(View view) {
        dismissAllowingStateLoss();
    }

    private void onCloseClick(View view) {
        dismissAllowingStateLoss();
    }


    @Override
    public void applyWindowParams(Dialog dialog) {
        // Uses getDialog() for the window, and the parameter only serves as the null check. The
        // window fills the screen with no decor padding and lets content draw under translucent
        // status and navigation bars. An empty, transparent ColorDrawable replaces its background.
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            Window window = getDialog().getWindow();
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.setAttributes(lp); //以上为沉浸式状态栏
            window.setBackgroundDrawable(new ColorDrawable());
        }
    }

    private void playRewardAnimation() {
        // A single loop, so the animation plays once.
        binding.animView.setLoops(1);
        SvgaUtils.playSvgaFromAssets("nine_lucky_reward_anim.svga", binding.animView);
    }

}
