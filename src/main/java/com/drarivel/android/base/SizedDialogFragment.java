/*
 * Makes subclasses write applyWindowParams and calls it from onStart, after the dialog is shown,
 * so the sizing is applied again each time the dialog starts.
 */
package com.drarivel.android.base;

import android.app.Dialog;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentManager;

/**
 * BaseDialogFragment whose window is sized by applyWindowParams each time it starts.
 */
public abstract class SizedDialogFragment<B extends ViewDataBinding> extends BaseDialogFragment<B> {

    @Override
    public void onStart() {
        super.onStart();
        applyWindowParams(getDialog());
    }

    @Override
    public abstract void applyWindowParams(Dialog dialog);

    @Override
    public SizedDialogFragment show() {
        // show, showDialog and display all end in the base showDialog with the stored
        // fragmentManager.
        return showDialog();
    }

    public SizedDialogFragment showDialog() {
        showWithManager(fragmentManager);
        return this;
    }

    public SizedDialogFragment display() {
        return showDialog();
    }

    public void showWithManager(FragmentManager manager) {
        showDialog(manager);
    }
}
