/*
 * Builds and shows a full-screen confirmation dialog whose title, HTML-formatted body, button
 * labels and behaviour flags travel in the fragment arguments. A factory stores these values in a
 * Bundle and records the FragmentManager. showDialog or setupDialog then shows the dialog through
 * that manager, and onViewCreated reads the arguments back, binds the texts and wires the OK,
 * cancel and close buttons. Each button only forwards its click to the listener set through the
 * matching setter, so dismissing the dialog is left to those listeners.
 */
package com.drarivel.android.ui;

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

public class ConfirmDialog2 extends SizedDialogFragment<CustomDialogBinding> {
  private View.OnClickListener cancelListener;
  private View.OnClickListener okListener;
  private String title;
  private String okText;
  private String cancelText;
  private String content;
  /**
   * Optional, and read only at click time, so it may be set before or after the dialog is shown.
   */
  private View.OnClickListener closeListener;//关闭按钮点击事件

  @Override
  public SizedDialogFragment showDialog() {
    return setupDialog();
  }

  public static ConfirmDialog2 newInstance(
      FragmentManager supportFragmentManager,
      boolean single,
      boolean touchClick,
      String title,
      String content,
      String okTxt,
      String cancelText) {
    ConfirmDialog2 dialog = new ConfirmDialog2();
    Bundle args = new Bundle();
    // The keys written here must match the ones read in onViewCreated, and nothing else checks
    // them.
    args.putBoolean("SINGLE", single);
    args.putBoolean("TOUCH_CLICK", touchClick);
    args.putString("TITLE", title);
    args.putString("CONTENT", content);
    args.putString("CANCEL_TEXT", cancelText);
    args.putString("OK_TEXT", okTxt);
    dialog.setArguments(args);
    dialog.setFragmentManager(supportFragmentManager);
    return dialog;
  }

  /**
   * Same as newInstance plus the SHOW_CLOSE flag. Dialogs built with newInstance lack that key, so
   * getBoolean yields false and the close icon stays invisible.
   */
  public static ConfirmDialog2 newInstanceWithClose(FragmentManager supportFragmentManager, boolean single, boolean touchClick, String title, String content, String okTxt, String cancelText, boolean isShowClose) {
    ConfirmDialog2 dialog = new ConfirmDialog2();
    Bundle args = new Bundle();
    args.putBoolean("SINGLE", single);
    args.putBoolean("TOUCH_CLICK", touchClick);
    args.putString("TITLE", title);
    args.putString("CONTENT", content);
    args.putString("CANCEL_TEXT", cancelText);
    args.putString("OK_TEXT", okTxt);
    args.putBoolean("SHOW_CLOSE", isShowClose);
    dialog.setArguments(args);
    dialog.setFragmentManager(supportFragmentManager);
    return dialog;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(STYLE_NO_TITLE, R.style.BottomDialog_In);
  }

  /**
   * Needs the FragmentManager stored by one of the factories, so build the dialog through them
   * before showing it. It returns this so the caller keeps a reference.
   */
  public ConfirmDialog2 setupDialog() {
    this.showWithManager(fragmentManager);
    return this;
  }

  @Override
  public int getLayoutId() {
    return R.layout.custeme_dialog;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    Bundle bundle = getArguments();
    if (bundle != null) {
      boolean single = bundle.getBoolean("SINGLE");
      title = bundle.getString("TITLE");
      content = bundle.getString("CONTENT");
      okText = bundle.getString("OK_TEXT");
      cancelText = bundle.getString("CANCEL_TEXT");
      // With TOUCH_CLICK set, neither an outside touch nor back cancels the dialog. The key
      // listener also consumes the back key itself, so nothing else receives it.
      if (bundle.getBoolean("TOUCH_CLICK")) {
        setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog()
            .setOnKeyListener(
                (dialog, keyCode, event) -> {
                  if (ConfirmDialog2.isBackKey(dialog, keyCode, event)) {
                    return true;
                  }
                  return false;
                });
      }
      // Runs only when arguments exist, and only after the fields above are filled, because it
      // reads them.
      bindContent(single);
      binding.tvOk.setOnClickListener(v -> onOkClick(v));
      binding.tvCancel.setOnClickListener(v -> onCancelClick(v));

      //关闭按钮
      boolean showClose = bundle.getBoolean("SHOW_CLOSE");
      // INVISIBLE rather than GONE keeps the icon's space in the layout, and its click listener is
      // attached either way.
      binding.ivClose.setVisibility(showClose ? View.VISIBLE : View.INVISIBLE);
      binding.ivClose.setOnClickListener(v -> onCloseClick(v));
    }
  }

  private void onOkClick(View v) {
    if (okListener != null) {
      okListener.onClick(v);
    }
  }

  private void onCancelClick(View v) {
    if (cancelListener != null) {
      cancelListener.onClick(v);
    }
  }

  //关闭按钮事件
  private void onCloseClick(View v) {
    if (closeListener != null) {
      closeListener.onClick(v);
    }
  }

  public void setOkListener(View.OnClickListener okListener) {
    this.okListener = okListener;
  }

  public void setCancelListener(View.OnClickListener listener) {
    this.cancelListener = listener;
  }

  public void bindContent(boolean single) {
    // With single true the cancel button shows; with false it is GONE and only OK remains.
    if (single) {
      binding.tvCancel.setVisibility(View.VISIBLE);
    } else {
      binding.tvCancel.setVisibility(View.GONE);
    }
    binding.tvTitle.setText(title);
    // Html.fromHtml treats a newline as plain whitespace, so each one becomes a break tag; for
    // example "Line1\nLine2" becomes "Line1<br>Line2". content must be non-null here, and the
    // field keeps the converted text.
    content = content.replace("\n", "<br>");
    binding.tvContent.setText(Html.fromHtml(content));
    binding.tvOk.setText(okText);
    binding.tvCancel.setText(cancelText);
  }


  @Override
  public void applyWindowParams(Dialog dialog) {
    if (dialog != null) {
      DisplayMetrics dm = new DisplayMetrics();
      getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
      Window dialogWindow = getDialog().getWindow();
      dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
      WindowManager.LayoutParams lp = dialogWindow.getAttributes();
      // Width and height fill the screen and the decor padding is zeroed, so the dialog layout
      // alone decides where the visible card sits.
      lp.width = WindowManager.LayoutParams.MATCH_PARENT;
      lp.height = WindowManager.LayoutParams.MATCH_PARENT;
      // The base-class hook sees the window before these params are applied.
      onWindowConfigured(dialogWindow);
      dialogWindow.setAttributes(lp);
      // A ColorDrawable built without a color is transparent, so the screen shows through around
      // the layout.
      dialogWindow.setBackgroundDrawable(new ColorDrawable());
    }
  }

  //设置关闭按钮点击事件
  public void setCloseListener(View.OnClickListener closeListener) {
    this.closeListener = closeListener;
  }

  /**
   * Checks only the key code and not the action, so both the press and the release of back return
   * true.
   */
  private static boolean isBackKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      return true;
    }
    return false;
  }
}
