/*
 * Shows a full-screen reward dialog whose OK label and coin line come from the fragment arguments.
 * newInstance packs the label, the coin count and a touch-click flag into the arguments and keeps
 * the fragment manager. showDialog or withCloseListener shows the dialog through that manager.
 * onViewCreated reads the arguments, binds the text and, when the flag is set, stops the dialog
 * closing on back or outside touch, while OK taps go to the listener from setClickListener.
 */
package com.drarivel.android.ui.adsgetcoin;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.drarivel.android.R;
import com.drarivel.android.base.SizedDialogFragment;
import com.drarivel.android.databinding.AdRewardDialogBinding;

public class AdRewardDialog extends SizedDialogFragment<AdRewardDialogBinding> {
    private String okText;
    /**
     * Held only in memory and not in the arguments, so a dialog the system recreates has no
     * listener and its OK button does nothing.
     */
    private View.OnClickListener clickListener;
    private int coinCount;
    @Override
    public SizedDialogFragment showDialog() {
        return withCloseListener();
    }

    /**
     * Does not show the dialog; showDialog or withCloseListener must follow, and both depend on
     * the manager stored here.
     */
    public static AdRewardDialog newInstance(FragmentManager fragmentManager, boolean touchClick,String ok, int coin) {
        AdRewardDialog dialog = new AdRewardDialog();
        Bundle args = new Bundle();
        args.putBoolean("TOUCH_CLICK", touchClick);
        args.putString("OK_TEXT", ok);
        args.putInt("COIN_CONTENT", coin);
        dialog.setArguments(args);
        dialog.setFragmentManager(fragmentManager);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.BottomDialog_In);

    }


    @Override
    public int getLayoutId() {
        return R.layout.ads_reward_dialog;
    }

    public AdRewardDialog withCloseListener() {
        showWithManager(fragmentManager);
        return this;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments, no text is bound and the OK button gets no click listener.
        if (bundle != null) {
            okText = bundle.getString("OK_TEXT");
            boolean touchClick = bundle.getBoolean("TOUCH_CLICK");
            coinCount = bundle.getInt("COIN_CONTENT");
            binding.okButton.setText(okText);
            // The count is turned into text before formatting, so for coin 30 the resource's
            // placeholder receives the string "30".
            binding.contentText.setText(String.format(getString(R.string._1_gems), String.valueOf(coinCount)));
            // Makes the dialog non-cancelable and blocks outside-touch dismissal; the key listener
            // consumes KEYCODE_BACK on both key down and key up, and returns false so other keys
            // pass through.
            if(touchClick) {
                setCancelable(false);
                getDialog().setCanceledOnTouchOutside(false);
                getDialog().setOnKeyListener((DialogInterface di, int i, KeyEvent event) -> {
                    if (i == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                    return false;
                });
            }
            binding.okButton.setOnClickListener(this::onOkClick);
        }
    }

    /**
     * Only forwards the tap; the dialog stays open unless the listener dismisses it.
     */
    private void onOkClick(View view) {
        if (clickListener != null) {
            clickListener.onClick(view);
        }
    }

    public void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void applyWindowParams(Dialog dialog) {
        // Fills the screen by removing decor padding and setting both sizes to MATCH_PARENT.
        // onWindowConfigured sees the window after the attributes object is edited but before
        // setAttributes applies it. The empty ColorDrawable, whose color defaults to transparent,
        // replaces the themed window background.
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

            Window window = getDialog().getWindow();
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            onWindowConfigured(window);
            window.setAttributes(lp);
            window.setBackgroundDrawable(new ColorDrawable());
        }
    }


}
