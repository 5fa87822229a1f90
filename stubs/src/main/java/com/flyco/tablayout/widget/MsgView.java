// Stand-in for FlycoTabLayout (not served by the registry).
package com.flyco.tablayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The unread badge of a tab.
 */
public class MsgView extends TextView {

    /**
     * A plain TextView in this stub; Flyco's MsgView also draws a rounded badge background.
     */
    public MsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
