/*
 * Builds and shows CommonToast messages, so callers pass only text, an icon resource and an
 * optional tap listener. showErrorDialog maps a numeric error code to a string resource and always
 * shows it in the one-line form.
 */
package com.drarivel.android.util;

import android.view.View;

import com.drarivel.android.R;
import com.cloud.im.IMSApplication;
import com.drarivel.android.widget.CommonToast;

/**
 * Short messages shown at the top of the screen over any activity.
 */
public class DialogUtils {

    /**
     * @param single true for a title line above a content line, false for one line of text
     */
    public static void showDialog(boolean single, String title, int iconRes) {
        new CommonToast(single, title, iconRes).show();
    }

    /**
     * A tap on the message runs the listener.
     */
    public static void showDialog(boolean single, String title, String content, int iconRes, View.OnClickListener listener) {
        CommonToast toast = new CommonToast(single, title, content, iconRes);
        toast.setOnClickListener(listener);
        toast.show();
    }

    /**
     * 1000 network or server error, 1001 VIP only, 1002 balance too low, 1003 call failed, 1004
     * call ended; any other code shows the first message. The layout's own icon is kept.
     */
    public static void showErrorDialog(int code) {
        int textRes;
        // Any code without a case, 1000 among them, falls to default, so a new server code shows
        // the generic text until it gets its own case.
        switch (code) {
            case 1001:
                textRes = R.string.toast_error_1001;
                break;
            case 1002:
                textRes = R.string.toast_error_1002;
                break;
            case 1003:
                textRes = R.string.toast_error_1003;
                break;
            case 1004:
                textRes = R.string.toast_error_1004;
                break;
            default:
                textRes = R.string.toast_error_1000;
                break;
        }
        // Reads the text through the application instance, so it works without an activity at
        // hand.
        showDialog(false, IMSApplication.getInstance().getString(textRes), 0);
    }
}
