/*
 * An activity that shows one web page whose url and title come from the intent extras set by
 * start; openExternal instead hands a URL to whatever app can view it. initView sets up the
 * WebView, a progress bar that hides at 100, and a client that sends every navigation through
 * shouldOverrideUrl. That method tries LinkOpener.handleDeepLink first and otherwise loads the URL
 * in the same view. Certificate errors pause the load behind a dialog whose buttons, back key and
 * cancel each resolve the SslErrorHandler.
 */
package com.drarivel.android.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drarivel.android.R;
import com.drarivel.android.base.BaseActivity;
import com.drarivel.android.databinding.AbstractWebViewBinding;
import com.drarivel.android.util.Logger;

@SuppressLint("SetJavaScriptEnabled")
public class WebViewManager extends BaseActivity<AbstractWebViewBinding> {

    @Override
    protected int getLayoutId() {
        return R.layout.web_view_manager;
    }

    @Override
    protected boolean shouldConnectIm() {
        return false;
    }

    @Override
    protected void initView() {
        initStatusBar();
        binding.backLayout.setOnClickListener(this::onBackClick);
        // Either extra may be absent: the window title is set only for a non-empty title, and the
        // page loads only for a non-empty url.
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        binding.titleText.setText(title);
        Logger.debug("url = " + url);
        WebSettings settings = binding.webView.getSettings();
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(false);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setBlockNetworkImage(false);
        // setMixedContentMode exists only from API level LOLLIPOP, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);//是否使用WideViewport
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        binding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                binding.progressBar.setProgress(progress);
                // Once hidden at 100, the bar is not shown again for later pages in this view.
                if (progress == 100) {
                    binding.progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

            }
        });
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true means the WebView never navigates on its own; shouldOverrideUrl
                // decides what happens.
                return WebViewManager.this.shouldOverrideUrl(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                AlertDialog.Builder builder = new AlertDialog.Builder(WebViewManager.this);
                String message = WebViewManager.this.getString(R.string.ssl_error);
                builder.setMessage(message);
                builder.setPositiveButton(WebViewManager.this.getString(R.string.common_ok),
                        (dialog, which) -> proceed(handler, dialog, which));
                builder.setNegativeButton(WebViewManager.this.getString(R.string.cancel),
                        (dialog, which) -> cancel(handler, dialog, which));
                builder.setOnKeyListener((dialog, keyCode, event) -> handleKey(handler, dialog, keyCode, event));
                builder.setOnCancelListener(dialog -> handler.cancel());
                builder.create().show();
            }

            private void proceed(SslErrorHandler handler, DialogInterface dialog, int which) {
                handler.proceed();
            }

            private void cancel(SslErrorHandler handler, DialogInterface dialog, int which) {
                handler.cancel();
            }

            private boolean handleKey(SslErrorHandler handler, DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the key-up of Back is consumed: it cancels the load and closes the dialog;
                // other keys return false and keep their default handling.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    handler.cancel();
                    dialog.dismiss();
                    return true;
                }
                return false;
            }
        });
        if (!TextUtils.isEmpty(url)) {
            binding.webView.loadUrl(url);
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    protected boolean shouldOverrideUrl(WebView view, String url) {
        // This activity is passed as the context, so intents started by LinkOpener need no
        // new-task flag. URLs it does not claim load in the same view, and true is returned either
        // way.
        if (LinkOpener.handleDeepLink(this, url)) {
            return true;
        }
        view.loadUrl(url);
        return true;
    }

    @Override
    protected void initData() {

    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is added when context is not an Activity, as Android requires for
     * starts from other contexts.
     */
    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewManager.class)
                .putExtra("url", url)
                .putExtra("title", title);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openExternal(Context context, String url) {
        // The intent carries only ACTION_VIEW and the parsed URL, with no package, so the system
        // picks the app.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

}
