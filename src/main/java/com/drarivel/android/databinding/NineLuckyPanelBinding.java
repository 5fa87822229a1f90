/*
 * Holds three views of the nine-slot lucky panel dialog as final fields: a close image, a
 * ProgressBar for loading, and the panel view itself. A subclass maps the layout and passes them
 * in.
 */
package com.drarivel.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of dialog_nine_lucky_panel that callers read; DialogNineLuckyPanelBinding finds them in the inflated layout.
 */
public abstract class NineLuckyPanelBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView closeButton;
    @NonNull
    public final android.widget.ProgressBar loadingView;
    /**
     * panelView is the app's own NineLuckyPanelView from the adsgetcoin package, so its behaviour
     * is defined there.
     */
    @NonNull
    public final com.drarivel.android.ui.adsgetcoin.NineLuckyPanelView panelView;

    /**
     * Arguments are stored in the order the subclass passes them. closeButton and loadingView
     * differ in type, so swapping those two fails to compile.
     */
    protected NineLuckyPanelBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , android.widget.ImageView closeButton
            , android.widget.ProgressBar loadingView
            , com.drarivel.android.ui.adsgetcoin.NineLuckyPanelView panelView) {
        super(bindingComponent, root, localFieldCount);
        this.closeButton = closeButton;
        this.loadingView = loadingView;
        this.panelView = panelView;
    }
}
