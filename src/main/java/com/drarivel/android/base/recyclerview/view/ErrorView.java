/*
 * Builds its content in code: a message above a retry button, stacked vertically and centered. A
 * tap on the button goes to the single retry listener when one is set.
 */
package com.drarivel.android.base.recyclerview.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarivel.android.R;

/**
 * The error state of a MultiStateView: a message and a retry button.
 */
public class ErrorView extends LinearLayout {

    public interface OnRetryListener {
        void onRetry();
    }

    private OnRetryListener onRetryListener;

    public ErrorView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        TextView message = new TextView(context);
        message.setText(R.string.base_state_error);
        addView(message);
        Button retry = new Button(context);
        retry.setText(R.string.base_state_retry);
        retry.setOnClickListener(v -> {
            // Without a listener the tap does nothing.
            if (onRetryListener != null) {
                onRetryListener.onRetry();
            }
        });
        addView(retry);
    }

    public void setOnRetryListener(OnRetryListener listener) {
        onRetryListener = listener;
    }

    public void addRetryListener(OnRetryListener listener) {
        // Replaces the held listener rather than adding a second one, since only one is kept.
        setOnRetryListener(listener);
    }
}
