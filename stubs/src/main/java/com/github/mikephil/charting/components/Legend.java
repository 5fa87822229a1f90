// Stand-in for MPAndroidChart v2 (not served by the registry): the legend is not drawn, so its
// settings are taken and not applied.
package com.github.mikephil.charting.components;

public class Legend {

    /**
     * This stub has just one of the library's legend positions.
     */
    public enum LegendPosition {
        LEFT_OF_CHART_CENTER
    }

    public enum LegendForm {
        CIRCLE
    }

    public void setEnabled(boolean enabled) {
    }

    public void setFormSize(float size) {
    }

    public void setTextSize(float size) {
    }

    public void setPosition(LegendPosition position) {
    }

    public void setForm(LegendForm form) {
    }

    public void setYEntrySpace(float space) {
    }
}
