package com.drarivel.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.drarivel.android.R;

/**
 * Home badge of the limited-time gems offer (view_limited_time: title, animation and time).
 */
public class LimitedTimeView extends FrameLayout {

    public LimitedTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_limited_time, this, true);
    }
}
