// Stand-in for RtlViewPager (not served by the registry): a plain ViewPager, pages keep their
// left-to-right order in right-to-left layouts.
package com.booking.rtlviewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class RtlViewPager extends ViewPager {

    public RtlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
