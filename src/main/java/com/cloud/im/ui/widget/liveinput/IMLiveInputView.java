package com.cloud.im.ui.widget.liveinput;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The live room's input bar.
 */
public class IMLiveInputView extends FrameLayout {

    public IMLiveInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
