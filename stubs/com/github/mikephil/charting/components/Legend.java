/*
 * Stand-in for MPAndroidChart 2.x's Legend: the stand-in PieChart draws no legend.
 */
package com.github.mikephil.charting.components;

public class Legend {
    public void setEnabled(boolean enabled) { }
}
