/*
 * Shows a full-screen dialog that asks the user to confirm unlocking a private photo at a given
 * price, with a check box whose state is written to app preferences. newInstance packs the price
 * into the arguments and keeps the fragment manager. The caller sets a confirm listener and shows
 * the dialog with performConfirm or showDialog. onViewCreated reads the price, blocks back and
 * outside-touch dismissal, and fills the tip text. Confirm writes the preference and then calls
 * the listener; the close icon is the only control that dismisses.
 */
package com.drarivel.android.ui.message.dialog;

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
import com.drarivel.android.databinding.UnlockPhotoDialogBinding;
import com.drarivel.android.prefs.AppPrefs;
import com.cloud.im.ui.c.EmojiSpanner;

public class UnlockPhotoDialog extends SizedDialogFragment<UnlockPhotoDialogBinding> {

    /**
     * Filled from the "price" argument in onViewCreated and used only in the tip text.
     */
    private int price;
    /**
     * Set by the caller; while it is null, confirm still saves the preference but nothing else
     * happens.
     */
    private View.OnClickListener confirmListener;

    public static UnlockPhotoDialog newInstance(FragmentManager fragmentManager, int price) {
        UnlockPhotoDialog dialogFragment = new UnlockPhotoDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("price", price);
        dialogFragment.setArguments(bundle);
        dialogFragment.setFragmentManager(fragmentManager);
        return dialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.BottomDialog_In);
    }

    /**
     * Shows through the manager kept by newInstance and returns this for chaining.
     */
    public UnlockPhotoDialog performConfirm() {
        showWithManager(fragmentManager);
        return this;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            price = bundle.getInt("price");
            // The dialog cannot be cancelled by back or by an outside touch, so it stays up until
            // the close icon or the caller dismisses it.
            setCancelable(false);
            getDialog().setCanceledOnTouchOutside(false);
            getDialog().setOnKeyListener((dialog, keyCode, event) -> isBackKey(dialog, keyCode, event));
        }

        // The price is formatted into the tip string, and the result goes through EmojiSpanner
        // with the context and 16 before it is set on tvTips.
        String content = String.format(getString(R.string.unlock_private_photo_tips), price);
        binding.tvTips.setText(EmojiSpanner.buildSpannable(getContext(), content, 16));
        // The box starts selected every time the view is created, so confirming without touching
        // it saves false.
        binding.ivCheck.setSelected(true);

        binding.ivCheck.setOnClickListener(view1 -> onCheckClick(view1));
        binding.ivClose.setOnClickListener(view1 -> onCloseClick(view1));
        binding.btnConfirm.setOnClickListener(view1 -> onConfirmClick(view1));
    }

    private void onCheckClick(View view) {
        // Only flips the selected state; nothing is stored until confirm is pressed.
        binding.ivCheck.setSelected(!binding.ivCheck.isSelected());
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void onConfirmClick(View view) {
        // Saves the inverse of the check: selected stores false, cleared stores true. The write
        // happens before the listener runs, even when no listener is set, and the dialog is not
        // dismissed here.
        AppPrefs.getInstance().setUnlockPhotoDialog(!binding.ivCheck.isSelected());
        if (confirmListener != null) {
            confirmListener.onClick(view);
        }
    }

    public void setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    /**
     * Returns true only for the back key, which consumes it so back press has no effect.
     */
    private static boolean isBackKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    @Override
    public void applyWindowParams(Dialog dialog) {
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

    @Override
    public SizedDialogFragment showDialog() {
        return this.performConfirm();
    }

    @Override
    public int getLayoutId() {
        return R.layout.im_privacy_pic_unlock_dialog;
    }

}
