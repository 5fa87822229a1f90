/*
 * Exposes the reward dialog's message text and OK button as public final fields, filled once by
 * the subclass constructor after it has found and cast the views.
 */
package com.drarivel.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of ads_reward_dialog that callers read; AdsRewardDialogBinding finds them in the inflated layout.
 */
public abstract class AdRewardDialogBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView contentText;
    @NonNull
    public final android.widget.TextView okButton;

    /**
     * Takes the views already cast; localFieldCount is 0 from the subclass.
     */
    protected AdRewardDialogBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , android.widget.TextView contentText
            , android.widget.TextView okButton) {
        super(bindingComponent, root, localFieldCount);
        this.contentText = contentText;
        this.okButton = okButton;
    }
}
