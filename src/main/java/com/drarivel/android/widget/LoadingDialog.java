/*
 * Full-screen, undimmed loading dialog fragment that spins its image while it is shown.
 * newInstance creates it with a fragment manager, and showDialog or configure shows it. The spin
 * starts once the view exists and stops in onDismiss, so the animator lives only between those two
 * callbacks.
 */
package com.drarivel.android.widget;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.drarivel.android.R;
import com.drarivel.android.base.SizedDialogFragment;
import com.drarivel.android.databinding.DialogCommonLoadingBinding;

/**
 * @className: LoadingDialog
 * @description: 加载框
 */
public class LoadingDialog extends SizedDialogFragment<DialogCommonLoadingBinding> {
    /**
     * Non-null only from onViewCreated until onDismiss.
     */
    private ValueAnimator spinner;

    @Override
    public SizedDialogFragment showDialog() {
        return configure();
    }

    /**
     * No arguments Bundle is set; the only state is the fragment manager that configure uses
     * later.
     */
    public static LoadingDialog newInstance(FragmentManager fragmentManager) {
        LoadingDialog dialog = new LoadingDialog();
        dialog.setFragmentManager(fragmentManager);
        return dialog;
    }

    public LoadingDialog configure() {
        showWithManager(fragmentManager);
        return this;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        startSpin();
    }

    private void startSpin() {
        // Animates from 0 to 360 degrees linearly over 700 ms and repeats without end, so the
        // image turns once every 0.7 s, about 51 degrees per 100 ms.
        spinner = ValueAnimator.ofFloat(0f, 360f);
        spinner.setRepeatCount(ValueAnimator.INFINITE);
        spinner.setRepeatMode(ValueAnimator.INFINITE);
        spinner.addUpdateListener(animation -> applyRotation(animation));
        spinner.setDuration(700);
        spinner.setInterpolator(new LinearInterpolator());
        spinner.start();
    }

    private void applyRotation(ValueAnimator animation) {
        // Each frame writes the current angle to imgLoading, so the binding must stay valid while
        // the animator runs.
        float rotation = (Float) animation.getAnimatedValue();
        binding.imgLoading.setRotation(rotation);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (spinner != null) {
            // Cancelling the animation and dropping its listeners and the reference on dismiss stops
            // updates from touching the binding after the dialog is gone.
            spinner.cancel();
            spinner.removeAllUpdateListeners();
            spinner.removeAllListeners();
            spinner = null;
        }
    }

    @Override
    public void applyWindowParams(Dialog dialog) {
        // Matches the window to the screen in both directions, sets dimAmount to 0 so the content
        // behind is not darkened, and anchors the window to the top; onWindowConfigured sees the
        // window before these attributes are applied.
        if (dialog != null) {
            // 为获取屏幕宽、高
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            Window window = getDialog().getWindow();
            View textView = window.getDecorView();
            // 设置padding为0
            textView.setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            lp.dimAmount = 0f;
            onWindowConfigured(window);
            window.setGravity(Gravity.TOP);
            window.setAttributes(lp);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_common_loading;
    }
}
