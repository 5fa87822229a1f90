package com.cloud.im.ui.widget.liveinput;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The live room's gift panel.
 */
public class IMLiveGiftPanel extends FrameLayout {

    public IMLiveGiftPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
