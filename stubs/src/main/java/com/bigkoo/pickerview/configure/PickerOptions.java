// Stand-in for Android-PickerView (not served by the registry).
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;

/**
 * What OptionsPickerBuilder collects for OptionsPickerView.
 */
public class PickerOptions {

    public Context context;
    public int layoutRes;
    public CustomListener customListener;
    public OnOptionsSelectChangeListener optionsSelectChangeListener;
    public String label1;
    public boolean cyclic1;
    public int option1;
    public ViewGroup decorView;
    public int outSideColor = -1;
    public boolean cancelable = true;
    public boolean isDialog;
}
