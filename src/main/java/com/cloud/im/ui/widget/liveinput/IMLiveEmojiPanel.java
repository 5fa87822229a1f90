package com.cloud.im.ui.widget.liveinput;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The live room's emoji panel.
 */
public class IMLiveEmojiPanel extends FrameLayout {

    public IMLiveEmojiPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
