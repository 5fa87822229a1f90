/*
 * A ViewPager subclass whose only constructor passes null context and attributes upward.
 */
package com.drarivel.android.ui.me.view;

import androidx.viewpager.widget.ViewPager;

public class ScrollerViewpager extends ViewPager {
    protected ScrollerViewpager() {
        super(null, null);
    }
}
