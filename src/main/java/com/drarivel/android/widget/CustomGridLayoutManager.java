/*
 * A plain GridLayoutManager with spanCount spans under the app's own name; it adds no behaviour.
 */
package com.drarivel.android.widget;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

public class CustomGridLayoutManager extends GridLayoutManager {

    public CustomGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
