package com.cloud.im.ui.widget.livemsg;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The live room's message list.
 */
public class IMLiveMsgList extends FrameLayout {

    public IMLiveMsgList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
