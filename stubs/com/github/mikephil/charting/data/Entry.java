/*
 * Stand-in for MPAndroidChart 2.x's Entry: a slice value (the stand-in chart draws entries in
 * list order, so the x index is not kept).
 */
package com.github.mikephil.charting.data;

public class Entry {
    private final float val;

    public Entry(float val, int xIndex) {
        this.val = val;
    }

    public float getVal() {
        return val;
    }
}
