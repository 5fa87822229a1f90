/*
 * Keeps a custom centered toast on screen for a chosen time by showing it again every 3 seconds
 * until a CountDownTimer dismisses it; canShow is the shared flag and is true when idle. The
 * static showToast gives a one-off short toast instead.
 */
package com.drarivel.android.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.drarivel.android.R;
import com.drarivel.android.SocialApplication;

public class SuccessToast {
    private boolean canShow = true;

    private static SuccessToast instance = null;

    private Toast toast;
    private ToastTimer timer;
    private Handler handler;
    private TextView contentView;

    public SuccessToast(Context context) {
        this(context, new Handler());
    }

    /**
     * Lazily builds one shared instance on the application context; the context argument is not
     * used.
     */
    public static SuccessToast getInstance(Context context) {
        if (null == instance) {
            instance = new SuccessToast(SocialApplication.getAppContext());
        }
        return instance;
    }

    public SuccessToast(Context context, Handler handler) {
        this.handler = handler;
        View view = LayoutInflater.from(context).inflate(R.layout.custom_toast_succ, null, false);
        contentView = view.findViewById(R.id.tvToastContent);

        if (null == toast) {
            toast = new Toast(context);
        }
        toast.setGravity(Gravity.CENTER, 0, 50);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(view);
    }

    /**
     * duration is in milliseconds. While a toast is already up, only the text changes and the new
     * timer is never started. Example: show("Saved", 5000) shows at 0 s and again at 3 s, is
     * cancelled at 5 s, and the re-show queued for 6 s returns at once.
     */
    public void show(String content, int duration) {
        timer = new ToastTimer(duration, 1000);
        contentView.setText(content);
        if (canShow) {
            timer.start();
            canShow = false;
            displayToast();
        }
    }

    public void dismiss() {
        if (toast != null) {
            toast.cancel();
        }
        canShow = true;
    }

    class ToastTimer extends CountDownTimer {

        public ToastTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            SuccessToast.this.dismiss();
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }
    }

    /**
     * Stops re-posting itself as soon as dismiss sets canShow back to true.
     */
    private void displayToast() {
        if (canShow) {
            return;
        }
        toast.show();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SuccessToast.this.displayToast();
            }
        }, 3 * 1000);
    }

    /**
     * Builds a fresh view and toast on every call and does not touch the instance's state or
     * timer.
     */
    public static void showToast(String title) {
        View view = LayoutInflater.from(SocialApplication.getAppContext()).inflate(R.layout.custom_toast_succ, null);
        TextView mTextView = view.findViewById(R.id.tvToastContent);
        mTextView.setText(title);
        Toast mToast = new Toast(SocialApplication.getAppContext());
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.setView(view);
        mToast.show();

    }

}
