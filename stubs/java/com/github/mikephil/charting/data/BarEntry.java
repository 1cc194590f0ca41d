// Stand-in for MPAndroidChart, written for this build: one bar: its slot x and its value y.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    public BarEntry(float x, float y) {
        super(x, y);
    }
}
