/*
 * A full-screen confirmation dialog with cancel, confirm and close controls. Cancel and confirm
 * only forward their click to the listeners set by setCancelListener and setConfirmListener. The
 * close icon dismisses the dialog, and confirm() shows it through showIn with the manager stored
 * by newInstance.
 */
package com.drarivel.android.ui.audio.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.drarivel.android.R;
import com.drarivel.android.base.BaseDialogFragment;
import com.drarivel.android.databinding.KeepCloseBinding;

public class KeepCloseDialog extends BaseDialogFragment<KeepCloseBinding> {

    /**
     * Both listeners are read at click time and may stay null, in which case the button does
     * nothing. Neither path dismisses the dialog, so a listener must call dismiss itself if the
     * dialog should close.
     */
    private View.OnClickListener cancelListener;
    private View.OnClickListener confirmListener;

    public static KeepCloseDialog newInstance(FragmentManager fm) {
        KeepCloseDialog f = new KeepCloseDialog();
        f.setArguments(new Bundle());
        f.setFragmentManager(fm);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.BottomDialog_In);
    }

    public KeepCloseDialog confirm() {
        showIn(fragmentManager);
        return this;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The window layout is reapplied each time the view is created, so a recreated view gets
        // the full-screen size again.
        applyWindowParams(getDialog());

        ((KeepCloseBinding)binding).tvCancel.setOnClickListener(v -> onCancelClick(v));
        ((KeepCloseBinding)binding).tvConfirm.setOnClickListener(v -> onConfirmClick(v));
        ((KeepCloseBinding)binding).ivClose.setOnClickListener(v -> onDismissClick(v));
    }

    private void onCancelClick(View v) {
        if (cancelListener != null) {
            cancelListener.onClick(v);
        }
    }

    private void onConfirmClick(View v) {

        if (confirmListener != null) {
            confirmListener.onClick(v);
        }

    }
    private void onDismissClick(View v) {
        dismiss();
    }


    @Override
    public void applyWindowParams(Dialog dialog) {
        // Both dimensions at -1 (MATCH_PARENT) make the window cover the screen. The transparent
        // ColorDrawable drops the default frame, and onWindowConfigured gets the window before the
        // attributes are stored.
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            Activity activity = getActivity();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            Window window = getDialog().getWindow();
            window.getDecorView().setPadding(0,0,0,0);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = -1;
            params.height = -1;
            onWindowConfigured(window);
            window.setAttributes(params);
            window.setBackgroundDrawable(new ColorDrawable());
        }
    }

    public void setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.keep_close_dialog;
    }
}
