/*
 * Centered text that starts on the first message and forwards a tap to the one listener, if any.
 */
package com.drarivel.android.base.recyclerview.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.drarivel.android.R;

/**
 * The empty state of a MultiStateView: a message for the empty type; a tap asks to load again.
 */
public class EmptyView extends TextView {

    private static final int[] EMPTY_TEXTS = {R.string.base_state_empty};

    public interface OnEmptyListener {
        void onEmpty();
    }

    private OnEmptyListener onEmptyListener;

    public EmptyView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setEmptyType(0);
        setOnClickListener(v -> {
            if (onEmptyListener != null) {
                onEmptyListener.onEmpty();
            }
        });
    }

    public void setEmptyType(int type) {
        // type indexes EMPTY_TEXTS, which has one entry, so only 0 is accepted; any other value
        // throws ArrayIndexOutOfBoundsException.
        setText(EMPTY_TEXTS[type]);
    }

    public void setOnEmptyListener(OnEmptyListener listener) {
        onEmptyListener = listener;
    }
}
