// Stand-in for Android-PickerView (not served by the registry).
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

/**
 * Builds a one-wheel options picker. The view shows the wheel as a NumberPicker, so the wheel
 * styling it cannot show (text sizes and colours, line spacing, x offsets, visible item count,
 * centre label, item restore) is taken and not applied. The select listener is called by a
 * default layout's submit button, which this stand-in does not have: custom layouts bind their own
 * buttons and read the change listener.
 */
public class OptionsPickerBuilder {

    private final PickerOptions options = new PickerOptions();

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        options.context = context;
    }

    public OptionsPickerBuilder isDialog(boolean isDialog) {
        options.isDialog = isDialog;
        return this;
    }

    public OptionsPickerBuilder setDecorView(ViewGroup decorView) {
        options.decorView = decorView;
        return this;
    }

    public OptionsPickerBuilder setLayoutRes(int res, CustomListener listener) {
        options.layoutRes = res;
        options.customListener = listener;
        return this;
    }

    public OptionsPickerBuilder setTitleSize(int textSizeTitle) {
        return this;
    }

    public OptionsPickerBuilder setContentTextSize(int textSizeContent) {
        return this;
    }

    public OptionsPickerBuilder setOutSideCancelable(boolean cancelable) {
        options.cancelable = cancelable;
        return this;
    }

    /**
     * Only the first label is kept; the library keeps one label for each of the three wheels.
     */
    public OptionsPickerBuilder setLabels(String label1, String label2, String label3) {
        options.label1 = label1;
        return this;
    }

    public OptionsPickerBuilder setLineSpacingMultiplier(float lineSpacingMultiplier) {
        return this;
    }

    public OptionsPickerBuilder setTextColorCenter(int textColorCenter) {
        return this;
    }

    public OptionsPickerBuilder setTextColorOut(int textColorOut) {
        return this;
    }

    /**
     * Only the first wheel's cyclic flag is kept; the library keeps all three.
     */
    public OptionsPickerBuilder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        options.cyclic1 = cyclic1;
        return this;
    }

    public OptionsPickerBuilder setSelectOptions(int option1) {
        options.option1 = option1;
        return this;
    }

    /**
     * The second and third positions are dropped here, while the library keeps one selected
     * position per wheel.
     */
    public OptionsPickerBuilder setSelectOptions(int option1, int option2, int option3) {
        options.option1 = option1;
        return this;
    }

    public OptionsPickerBuilder setTextXOffset(int xoffsetOne, int xoffsetTwo, int xoffsetThree) {
        return this;
    }

    public OptionsPickerBuilder isCenterLabel(boolean isCenterLabel) {
        return this;
    }

    public OptionsPickerBuilder setOutSideColor(int outSideColor) {
        options.outSideColor = outSideColor;
        return this;
    }

    public OptionsPickerBuilder setItemVisibleCount(int count) {
        return this;
    }

    public OptionsPickerBuilder isRestoreItem(boolean isRestoreItem) {
        return this;
    }

    public OptionsPickerBuilder setOptionsSelectChangeListener(OnOptionsSelectChangeListener listener) {
        options.optionsSelectChangeListener = listener;
        return this;
    }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(options);
    }
}
