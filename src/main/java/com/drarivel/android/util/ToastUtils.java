/*
 * Creates toasts, and below API 26 reaches by reflection into Toast's internal mTN object to swap
 * its mHandler for a wrapper that swallows WindowManager.BadTokenException. If a field is missing
 * or inaccessible, the error is printed and the toast is returned unwrapped.
 */
package com.drarivel.android.util;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.Toast;

import java.lang.reflect.Field;

public class ToastUtils {

    /**
     * hook toast to protect BadTokenException below API 26
     *
     * @param context  context
     * @param text     text to show
     * @param duration toast duration
     */
    public static Toast makeToast(Context context, CharSequence text, int duration) {
        Toast toast = Toast.makeText(context, text, duration);
        if (Build.VERSION.SDK_INT < 26) {
            hookToastHandler(toast);
        }

        return toast;
    }

    private static void hookToastHandler(Toast toast) {
        try {
            Field sField_TN = Toast.class.getDeclaredField("mTN");
            sField_TN.setAccessible(true);
            Object tn = sField_TN.get(toast);
            Field sField_TN_Handler = tn.getClass().getDeclaredField("mHandler");
            sField_TN_Handler.setAccessible(true);
            // The wrapper keeps the original handler and delegates to it, so toast behaviour is
            // unchanged apart from the caught exception.
            sField_TN_Handler.set(tn, new SafeToastHandler((Handler) sField_TN_Handler.get(tn)));
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    private static class SafeToastHandler extends Handler {

        private Handler wrappedHandler;

        /**
         * The implicit super() binds this handler to the calling thread's Looper, so makeToast
         * must run on a thread that has one.
         */
        SafeToastHandler(Handler handler) {
            wrappedHandler = handler;
        }

        @Override public void handleMessage(Message msg) {
            try {
                wrappedHandler.handleMessage(msg);
            } catch (WindowManager.BadTokenException ignored) {
            }
        }
    }

}
