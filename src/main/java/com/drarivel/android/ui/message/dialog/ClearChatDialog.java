/*
 * Bottom sheet with two option rows and a cancel row. Callers create it with newInstance, set the
 * listeners, then call build to show it. Option taps call whichever listener is set and never
 * close the sheet themselves, while cancel dismisses it. applyWindowParams docks the window to the
 * bottom at full width.
 */
package com.drarivel.android.ui.message.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.drarivel.android.R;
import com.drarivel.android.base.SizedDialogFragment;
import com.drarivel.android.databinding.CustemeDialogBottomBinding;

/**
 * Bottom chooser of the chat tab's clear button: option 1 clears by age, option 2 clears the
 * unread counts. The callers dismiss it.
 */
public class ClearChatDialog extends SizedDialogFragment<CustemeDialogBottomBinding> {

    private View.OnClickListener option1Listener;
    private View.OnClickListener option2Listener;

    public static ClearChatDialog newInstance(FragmentManager manager) {
        ClearChatDialog dialog = new ClearChatDialog();
        dialog.setFragmentManager(manager);
        return dialog;
    }

    /**
     * Shows through the manager passed to newInstance. Listeners may be set before or after this,
     * because the click handlers read the fields at tap time.
     */
    public ClearChatDialog build() {
        showDialog();
        return this;
    }

    public void setOption1Listener(View.OnClickListener listener) {
        option1Listener = listener;
    }

    public void setOption2Listener(View.OnClickListener listener) {
        option2Listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set here, before the dialog is created, because setStyle does not affect a
        // dialog that already exists.
        setStyle(STYLE_NO_TITLE, R.style.BottomDialog_In);
    }

    @Override
    public int getLayoutId() {
        return R.layout.custeme_dialog_bottom;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.tvOption1.setOnClickListener(v -> {
            // A tap on a row with no listener set does nothing.
            if (option1Listener != null) {
                option1Listener.onClick(v);
            }
        });
        binding.tvOption2.setOnClickListener(v -> {
            if (option2Listener != null) {
                option2Listener.onClick(v);
            }
        });
        binding.tvCancel.setOnClickListener(v -> dismiss());
    }

    @Override
    public void applyWindowParams(Dialog dialog) {
        Window window = dialog.getWindow();
        // With no window the dialog keeps its default gravity and width.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
    }
}
