/*
 * Keeps typed references to the pay layout's pager, custom tab layout, text view and plain view. A
 * subclass sets them once after finding them in the inflated tree.
 */
package com.drarivel.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.drarivel.android.widget.tab.CustomTabLayout;

public abstract class PayBaseBinding extends ViewDataBinding {

    @NonNull

    public final com.booking.rtlviewpager.RtlViewPager viewPager;

    @NonNull

    public final CustomTabLayout tabLayout;

    @NonNull

    public final TextView textView;

    @NonNull

    public final View view;

    /**
     * localFieldCount goes to ViewDataBinding, and the four views are stored exactly as passed.
     */
    protected PayBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , com.booking.rtlviewpager.RtlViewPager viewPager
            , CustomTabLayout tabLayout
            , TextView textView
            , View view
    ) {
        super(bindingComponent, root, localFieldCount);
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
        this.textView = textView;
        this.view = view;
    }

}
