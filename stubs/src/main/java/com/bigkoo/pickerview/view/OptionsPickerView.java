// Stand-in for Android-PickerView (not served by the registry).
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

/**
 * A picker of one option list: the custom layout, if any, above a NumberPicker wheel, at the
 * bottom of an outside area that fills a dialog or the decor view it is shown in.
 */
public class OptionsPickerView<T> {

    private final PickerOptions options;
    private final FrameLayout rootView;
    private final LinearLayout contentContainer;
    /**
     * A platform NumberPicker with a single level, unlike Android-PickerView's own WheelView,
     * which can link up to three levels of options.
     */
    private final NumberPicker wheel;
    private Dialog dialog;

    public OptionsPickerView(PickerOptions options) {
        this.options = options;
        rootView = new FrameLayout(options.context);
        if (options.outSideColor != -1) {
            rootView.setBackgroundColor(options.outSideColor);
        }
        if (options.cancelable) {
            rootView.setOnClickListener(v -> dismiss());
        }
        contentContainer = new LinearLayout(options.context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.setClickable(true);
        rootView.addView(contentContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        if (options.layoutRes != 0) {
            View custom = LayoutInflater.from(options.context).inflate(options.layoutRes, contentContainer, false);
            contentContainer.addView(custom);
            if (options.customListener != null) {
                options.customListener.customLayout(custom);
            }
        }
        wheel = new NumberPicker(options.context);
        wheel.setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (options.optionsSelectChangeListener != null) {
                options.optionsSelectChangeListener.onOptionsSelectChanged(newVal, 0, 0);
            }
        });
        contentContainer.addView(wheel);
        if (options.isDialog) {
            dialog = new Dialog(options.context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(rootView);
        } else if (options.decorView == null) {
            options.decorView = (ViewGroup) ((Activity) options.context).getWindow().getDecorView();
        }
    }

    public void setPicker(List<T> optionsItems) {
        String label = options.label1 == null ? "" : options.label1;
        String[] values = new String[optionsItems.size()];
        for (int i = 0; i < values.length; i++) {
            // Each item shows its toString plus the label, while Android-PickerView shows
            // getPickerViewText for items that implement IPickerViewData.
            values[i] = optionsItems.get(i) + label;
        }
        wheel.setMinValue(0);
        wheel.setMaxValue(values.length - 1);
        wheel.setDisplayedValues(values);
        wheel.setValue(options.option1);
        wheel.setWrapSelectorWheel(options.cyclic1);
    }

    public void setKeyBackCancelable(boolean isCancelable) {
        if (dialog != null) {
            dialog.setCancelable(isCancelable);
            return;
        }
        rootView.setFocusableInTouchMode(isCancelable);
        rootView.setOnKeyListener(isCancelable ? this::onKeyBack : null);
    }

    private boolean onKeyBack(View v, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_DOWN
                || rootView.getParent() == null) {
            return false;
        }
        dismiss();
        return true;
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        } else if (rootView.getParent() == null) {
            // Added with no slide-in animation, unlike Android-PickerView, which animates the
            // picker in from the bottom and out again on dismiss.
            options.decorView.addView(rootView);
            rootView.requestFocus();
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        } else {
            options.decorView.removeView(rootView);
        }
    }

    public ViewGroup getDialogContainerLayout() {
        return contentContainer;
    }

    public Dialog getDialog() {
        return dialog;
    }
}
