/*
 * Inflates getLayoutId through data binding and keeps the binding for subclasses. show, showIn and
 * showDialog all end in DialogFragment.show with the class's simple name as tag. show uses the
 * stored fragmentManager, so setFragmentManager must come first. On dismissal the framework runs
 * first, then the one optional listener.
 */
package com.drarivel.android.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Dialog whose layout is bound into {@link #binding}. It is shown in the fragment manager given
 * by setFragmentManager; a dialog that sizes its window calls applyWindowParams itself.
 */
public abstract class BaseDialogFragment<B extends ViewDataBinding> extends DialogFragment {

    protected B binding;
    protected FragmentManager fragmentManager;
    private DialogInterface.OnDismissListener dismissListener;

    public abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the dialog attaches the root itself; binding stays null
        // until this runs.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        return binding.getRoot();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Only one listener is held; a later setDismissListener or setOnDismissListener replaces
        // it.
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public BaseDialogFragment show() {
        showDialog(fragmentManager);
        return this;
    }

    public void showDialog(FragmentManager manager) {
        // Two dialogs of the same class share this tag and cannot be told apart by it.
        show(manager, getClass().getSimpleName());
    }

    public void showIn(FragmentManager manager) {
        showDialog(manager);
    }

    public boolean isDialogShowing() {
        // getDialog is null before the dialog is created and after it is destroyed, which counts
        // as not showing.
        return getDialog() != null && getDialog().isShowing();
    }

    public boolean isShowing() {
        return isDialogShowing();
    }

    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        setDismissListener(listener);
    }

    /**
     * Sizes the dialog window; each dialog writes its own.
     */
    public void applyWindowParams(Dialog dialog) {
    }

    /**
     * Called by applyWindowParams with the window before its attributes are set.
     */
    protected void onWindowConfigured(Window window) {
    }
}
