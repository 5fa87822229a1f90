/*
 * A full-width bottom dialog built from arguments. newInstance packs the texts and the hide flag
 * into a Bundle, and onViewCreated reads them back into the bound layout, so they survive the
 * fragment being re-created. Tapping the check row flips the check image's selected state, and
 * tapping the OK text forwards to the listener last set. The listener lives only in a field, not
 * in the arguments, so a re-created dialog has none until one is set again.
 */
package com.drarivel.android.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.drarivel.android.R;
import com.drarivel.android.base.SizedDialogFragment;
import com.drarivel.android.databinding.PublicCheckDialogBinding;

/**
 * The bonus-task rules: a title, the text and one button. Opened by the user (hideCheck) it has
 * no "don't show again" check; opened by itself, the caller reads the check when the button is hit.
 */
public class TaskDialog extends SizedDialogFragment<PublicCheckDialogBinding> {

    /**
     * Null until set; a tap on OK with no listener does nothing and leaves the dialog open.
     */
    private View.OnClickListener okListener;

    public static TaskDialog newInstance(FragmentManager manager, String content, String title, String okText,
                                         String checkText, boolean hideCheck) {
        TaskDialog dialog = new TaskDialog();
        Bundle args = new Bundle();
        args.putString("CONTENT", content);
        args.putString("TITLE", title);
        args.putString("OK_TEXT", okText);
        args.putString("CHECK_TEXT", checkText);
        args.putBoolean("HIDE_CHECK", hideCheck);
        dialog.setArguments(args);
        dialog.setFragmentManager(manager);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gives the window no title bar and the BottomDialog_In style.
        setStyle(STYLE_NO_TITLE, R.style.BottomDialog_In);
    }

    @Override
    public int getLayoutId() {
        return R.layout.public_check_dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = requireArguments();
        binding.tvTitle.setText(args.getString("TITLE"));
        binding.tvContent.setText(args.getString("CONTENT"));
        binding.tvOk.setText(args.getString("OK_TEXT"));
        binding.tvCheck.setText(args.getString("CHECK_TEXT"));
        // With HIDE_CHECK true the row is gone, so the check can never be selected and getCheckBox
        // reads unselected.
        binding.llCheck.setVisibility(args.getBoolean("HIDE_CHECK") ? View.GONE : View.VISIBLE);
        // The selected state of the image is the only record of the check; nothing is stored
        // elsewhere.
        binding.llCheck.setOnClickListener(v -> binding.ivCheck.setSelected(!binding.ivCheck.isSelected()));
        binding.tvOk.setOnClickListener(this::onOkClick);
    }

    private void onOkClick(View v) {
        if (okListener != null) {
            okListener.onClick(v);
        }
    }

    public void setOkListener(View.OnClickListener listener) {
        okListener = listener;
    }

    /**
     * Writes the same field as setOkListener, so whichever is called last wins.
     */
    public void setConfirmListener(View.OnClickListener listener) {
        setOkListener(listener);
    }

    /**
     * Selected while "don't show again" is checked.
     */
    public ImageView getCheckBox() {
        // Reads the view binding, so it only works once the dialog's view exists, as it does
        // inside the OK listener.
        return binding.ivCheck;
    }

    @Override
    public void applyWindowParams(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Only the width is widened to the screen; height and placement stay as the style sets
            // them.
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
    }
}
