/*
 * Callback for a tapped answer row, given the view, action string, answer and list index.
 */
package com.cloud.im.ui.widget.input;

import android.view.View;

import com.cloud.im.model.message.AnswerInfo;

public interface AnswerClickListener {
    void onAnswerClick(View v, String action, AnswerInfo answerInfo, int index);
}
