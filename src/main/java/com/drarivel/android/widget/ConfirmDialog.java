/*
 * Confirmation dialog fragment whose title, HTML message, button labels and button layout come
 * from a Bundle built by newInstance and are bound in onViewCreated. showDialog or configure
 * clears the login-error flag in AppPrefs, then shows the dialog through the stored fragment
 * manager. The buttons only forward to the listeners set on the instance; neither click dismisses
 * the dialog here, so a listener has to do that.
 */
package com.drarivel.android.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.drarivel.android.R;
import com.drarivel.android.base.SizedDialogFragment;
import com.drarivel.android.databinding.CustomDialogBinding;
import com.drarivel.android.prefs.AppPrefs;

/**
 * @className: ConfirmDialog
 * @description: 二次确认弹窗
 */
public class ConfirmDialog extends SizedDialogFragment<CustomDialogBinding> {
    private String title;
    private String content;
    private String okText;
    private String cancelText;
    private View.OnClickListener okListener;
    private View.OnClickListener cancelListener;

    @Override
    public SizedDialogFragment showDialog() {
        return configure();
    }

    /**
     * outTouch is stored under TOUCH_CLICK and, when true, makes onViewCreated swallow the back
     * key; single decides whether the cancel button is shown.
     */
    public static ConfirmDialog newInstance(FragmentManager fragmentManager, boolean single, boolean outTouch, String title,
                                            String content, String okText, String cancelText) {
        ConfirmDialog dialog = new ConfirmDialog();
        Bundle args = new Bundle();
        args.putBoolean("SINGLE", single);
        args.putBoolean("TOUCH_CLICK", outTouch);
        args.putString("TITLE", title);
        args.putString("CONTENT", content);
        args.putString("CANCEL_TEXT", cancelText);
        args.putString("OK_TEXT", okText);
        dialog.setArguments(args);
        dialog.setFragmentManager(fragmentManager);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.BottomDialog_In);
    }

    public ConfirmDialog configure() {
        AppPrefs.getInstance().setLoginError(false);
        showWithManager(fragmentManager);
        return this;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The dialog is made non-cancelable for every instance, whatever TOUCH_CLICK holds.
        setCancelable(false);
        Bundle args = getArguments();
        if (args != null) {
            boolean single = args.getBoolean("SINGLE");
            title = args.getString("TITLE");
            content = args.getString("CONTENT");
            okText = args.getString("OK_TEXT");
            cancelText = args.getString("CANCEL_TEXT");
            boolean canOutTouch = args.getBoolean("TOUCH_CLICK");
            if (canOutTouch) {
                setCancelable(false);
                getDialog().setCanceledOnTouchOutside(false);
                // The key listener returns true for KEYCODE_BACK on both key down and key up, so
                // back presses are consumed before the dialog sees them; other keys pass through.
                getDialog().setOnKeyListener((dialogInterface, i, keyEvent) -> isBackKey(dialogInterface, i, keyEvent));
            }
            bindContent(single);
            // The listener fields are read at click time, so setOnOkClickListener and
            // setOnCancelClickListener may be called at any point before the user taps.
            binding.tvOk.setOnClickListener(view1 -> onOkClick(view1));
            binding.tvCancel.setOnClickListener(view1 -> onCancelClick(view1));
        }
    }

    private void onOkClick(View view) {
        if (okListener != null) {
            okListener.onClick(view);
        }
    }

    private void onCancelClick(View view) {
        if (cancelListener != null) {
            cancelListener.onClick(view);
        }
    }

    public void setOnOkClickListener(View.OnClickListener listener) {
        this.okListener = listener;
    }

    public void setOnCancelClickListener(View.OnClickListener listener) {
        this.cancelListener = listener;
    }

    /**
     * single = true shows the cancel button next to OK; false hides it with GONE, so only OK
     * remains.
     */
    public void bindContent(boolean single) {
        if (single) {
            binding.tvCancel.setVisibility(View.VISIBLE);
        } else {
            binding.tvCancel.setVisibility(View.GONE);
        }
        binding.tvTitle.setText(title);
        // HTML ignores raw newlines, so each one becomes <br> before Html.fromHtml; for example
        // "Delete?\nThis cannot be undone" renders on two lines. content has to be non-null at
        // this point.
        content = content.replace("\n", "<br>");
        binding.tvContent.setText(Html.fromHtml(content));
        binding.tvOk.setText(okText);
        binding.tvCancel.setText(cancelText);
    }

    @Override
    public void applyWindowParams(Dialog dialog) {
        // Sizes the window to fill the screen in both directions, clears the decor padding and
        // sets an empty ColorDrawable background so only the layout's own drawing shows;
        // onWindowConfigured gets the window before the attributes are applied.
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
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
            onWindowConfigured(window);
            window.setAttributes(lp);
            window.setBackgroundDrawable(new ColorDrawable());
        }
    }

    private static boolean isBackKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        return KeyEvent.KEYCODE_BACK == i;
    }

    @Override
    public int getLayoutId() {
        return R.layout.custeme_dialog;
    }
}
