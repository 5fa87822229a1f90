/*
 * Opens FeedbackActivity from any context through its static start, passing null as the second
 * argument.
 */
package com.drarivel.android.base.common.feedback;

import android.content.Context;

import com.drarivel.android.ui.feedback.FeedbackActivity;

public class FeedbackHelper {

    /**
     * Feedback not tied to an order.
     */
    public static void start(Context context) {
        FeedbackActivity.start(context, null);
    }
}
