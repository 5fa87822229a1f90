// Stand-in for Android-SpinKit (not served by the registry): the platform's indeterminate progress
// spinner in place of the library's animated shapes.
package com.github.ybq.android.spinkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class SpinKitView extends ProgressBar {

    public SpinKitView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
