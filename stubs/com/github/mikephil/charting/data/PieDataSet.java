/*
 * Stand-in for MPAndroidChart 2.x's PieDataSet: the slice values and their colours.
 */
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet {
    private final List<Entry> values;
    /**
     * Null until set, unlike the library's one-colour default list.
     */
    private List<Integer> colors;

    public PieDataSet(List<Entry> values, String label) {
        this.values = values;
    }

    public List<Entry> getValues() {
        return values;
    }

    public List<Integer> getColors() {
        return colors;
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    public void setSliceSpace(float space) { }
    public void setSelectionShift(float shift) { }
}
