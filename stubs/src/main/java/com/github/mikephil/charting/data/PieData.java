// Stand-in for MPAndroidChart v2 (not served by the registry).
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * A pie's slices with their x labels.
 */
public class PieData {

    /**
     * Stored but never read in this stub; the library returns the labels through getXVals.
     */
    private final List<String> xVals;
    private final PieDataSet dataSet;

    public PieData(List<String> xVals, PieDataSet dataSet) {
        this.xVals = xVals;
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    /**
     * Values are not written on the slices in this stand-in.
     */
    public void setValueTextSize(float size) {
    }
}
