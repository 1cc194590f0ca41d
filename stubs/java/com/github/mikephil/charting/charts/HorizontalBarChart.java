// Stand-in for MPAndroidChart, written for this build: bars growing to the right, the first x value at the top.
package com.github.mikephil.charting.charts;

import android.content.Context;

public class HorizontalBarChart extends BarChart {
    public HorizontalBarChart(Context context) {
        super(context);
    }

    @Override
    protected boolean isHorizontal() {
        return true;
    }
}
