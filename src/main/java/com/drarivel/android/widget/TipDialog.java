/*
 * Top-anchored, full-width dialog fragment that shows an icon with either a title and content or a
 * title alone, then dismisses itself 2.5 s after binding. newInstance stores the mode, the title
 * and the icon resource in the arguments Bundle, and onViewCreated reads them back and binds the
 * layout. A tap on the parent view is forwarded to clickListener when one is present.
 */
package com.drarivel.android.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.drarivel.android.R;
import com.drarivel.android.base.SizedDialogFragment;
import com.drarivel.android.databinding.DialogCommonBinding;

/**
 * @className: TipDialog
 * @description: 临时弹窗
 */
public class TipDialog extends SizedDialogFragment<DialogCommonBinding> {
    private String title;
    private String content;
    private int imageRes;
    private View.OnClickListener clickListener;

    @Override
    public SizedDialogFragment showDialog() {
        return configure();
    }

    /**
     * The fragment manager is stored for configure, which shows the dialog through it.
     */
    public static TipDialog newInstance(FragmentManager fragmentManager, boolean single, String title, int imgRes) {
        TipDialog dialog = new TipDialog();
        Bundle args = new Bundle();
        args.putBoolean("SINGLE", single);
        args.putString("TITLE", title);
        args.putInt("IMG_RES", imgRes);
        dialog.setArguments(args);
        dialog.setFragmentManager(fragmentManager);
        return dialog;
    }

    public TipDialog configure() {
        showWithManager(fragmentManager);
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.BottomDialog_Top_In);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            boolean single = bundle.getBoolean("SINGLE");
            title = bundle.getString("TITLE");
            content = bundle.getString("CONTENT");
            imageRes = bundle.getInt("IMG_RES");
            bindContent(single);
        }
    }

    /**
     * single shows the title and the content in their own views; otherwise the title alone goes to
     * tvMultiContent. Both paths set the icon and schedule the dismissal.
     */
    private void bindContent(boolean single) {
        if (single) {
            binding.tvSingleTitle.setVisibility(View.VISIBLE);
            binding.tvSingleContent.setVisibility(View.VISIBLE);
            binding.tvSingleTitle.setText(title);
            binding.tvSingleContent.setText(content);
        } else {
            binding.tvMultiContent.setVisibility(View.VISIBLE);
            binding.tvMultiContent.setText(title);
        }
        binding.imgIcon.setImageResource(imageRes);
        // Posting on the icon view runs the dismissal on the UI thread 2500 ms later;
        // dismissAllowingStateLoss avoids the IllegalStateException a plain dismiss would throw if
        // the host has already saved its state by then.
        binding.imgIcon.postDelayed(this::dismissAllowingStateLoss, 2500);
        binding.clParent.setOnClickListener(view -> handleClick(view));
    }

    private void handleClick(View view) {
        if (clickListener != null) {
            clickListener.onClick(view);
        }
    }

    @Override
    public void applyWindowParams(Dialog dialog) {
        // Fills the width, wraps the height, drops dimming and anchors the window to the top, so
        // the tip overlays the top of the screen without darkening the rest; onWindowConfigured
        // sees the window before the attributes are applied.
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
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.dimAmount = 0f;
            onWindowConfigured(window);
            window.setGravity(Gravity.TOP);
            window.setAttributes(lp);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_common;
    }
}
