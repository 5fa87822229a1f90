/*
 * Inflates the offer badge's layout into itself and fills its countdown text on each setTime call.
 */
package com.drarivel.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.drarivel.android.R;

import java.util.Locale;

/**
 * Home badge of the limited-time gems offer (view_limited_time: title, animation and time).
 */
public class LimitedTimeView extends FrameLayout {

    public LimitedTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_limited_time, this, true);
    }

    /**
     * Shows the time left as hh:mm:ss.
     */
    public void setTime(long millis) {
        // For example, 3725000 ms becomes 3725 s, shown as "01:02:05". Hours do not wrap, so 100
        // hours show as "100:00:00". The text view is looked up anew on every call.
        long seconds = millis / 1000;
        TextView time = findViewById(R.id.tv_time);
        time.setText(String.format(Locale.ENGLISH, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
    }
}
