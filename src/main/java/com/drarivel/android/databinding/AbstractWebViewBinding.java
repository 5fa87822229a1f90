/*
 * Holds typed references for a web page screen: a RelativeLayout back container, a ProgressBar, a
 * title TextView and the WebView itself. A subclass hands in the views found in its layout. The
 * constructor keeps them as public final fields, so the host can reach them directly after
 * inflation.
 */
package com.drarivel.android.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractWebViewBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout backLayout;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final WebView webView;

    protected AbstractWebViewBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , android.widget.RelativeLayout backLayout
            , android.widget.ProgressBar progressBar
            , android.widget.TextView titleText
            , android.webkit.WebView webView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.backLayout = backLayout;
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.webView = webView;
    }

}
