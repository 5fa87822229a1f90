/*
 * Shows a chat's bonus-task progress in an inflated layout. Each of the three count setters reads
 * its requirement from AppPrefs at call time and passes the count and requirement to showProgress,
 * which writes the counter and toggles the done mark. setRemainingSeconds fills the timer text.
 */
package com.drarivel.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.drarivel.android.R;
import com.drarivel.android.databinding.AbstractVoiceItemBinding;
import com.drarivel.android.prefs.AppPrefs;

import java.util.Locale;

/**
 * Bar of the anchor bonus task in a chat: images sent, voices sent and replies received, each as
 * "count/required" with a done mark once reached, and the time left. The requirements are the
 * ones the chat checks completion against.
 */
public class AnchorTaskView extends FrameLayout {

    private final AbstractVoiceItemBinding binding;

    public AnchorTaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_anchor_task, this, true);
    }

    public void setImageProgress(int count) {
        showProgress(binding.imageProgressView, binding.imageDoneView, count, AppPrefs.getInstance().getBonusTaskThresholdA());
    }

    public void setVoiceProgress(int count) {
        showProgress(binding.voiceProgressView, binding.voiceDoneView, count, AppPrefs.getInstance().getBonusTaskThresholdB());
    }

    public void setResponseProgress(int count) {
        showProgress(binding.responseProgressView, binding.responseDoneView, count, AppPrefs.getInstance().getBonusTaskReward());
    }

    /**
     * Callers pass the task timer's remaining time in milliseconds; it is shown as mm:ss.
     */
    public void setRemainingSeconds(int remainingMillis) {
        // Negative time shows as 00:00, and 75500 ms becomes 75 s, shown as "01:15". Minutes are
        // not wrapped into hours, so 6000000 ms shows "100:00".
        int seconds = Math.max(remainingMillis, 0) / 1000;
        binding.timerView.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
    }

    private void showProgress(TextView progressView, ImageView doneView, int count, long required) {
        // The shown count is capped at the requirement, so 7 with a requirement of 5 shows "5/5".
        // The done mark uses INVISIBLE rather than GONE, so the layout keeps its space.
        progressView.setText(Math.min(count, required) + "/" + required);
        doneView.setVisibility(count >= required ? VISIBLE : INVISIBLE);
    }
}
