// Stand-in for MPAndroidChart v2 (not served by the registry).
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

/**
 * The slices of a pie; slice i takes colour i, the colours repeating when there are fewer.
 */
public class PieDataSet {

    private final List<Entry> yVals;
    private final String label;
    private int[] colors = {Color.rgb(140, 234, 255)};
    private float sliceSpace;

    public PieDataSet(List<Entry> yVals, String label) {
        this.yVals = yVals;
        this.label = label;
    }

    public List<Entry> getYVals() {
        return yVals;
    }

    public void setColors(int... colors) {
        this.colors = colors;
    }

    public int getColor(int index) {
        return colors[index % colors.length];
    }

    /**
     * The gap in degrees left after each slice.
     */
    public void setSliceSpace(float degrees) {
        // Stored as given in this stub, unlike MPAndroidChart v2, which keeps slice space between
        // 0 and 45 degrees.
        sliceSpace = degrees;
    }

    public float getSliceSpace() {
        return sliceSpace;
    }

    /**
     * Selected slices are not moved out in this stand-in.
     */
    public void setSelectionShift(float shift) {
    }
}
