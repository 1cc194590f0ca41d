// Stand-in for MPAndroidChart, written for this build: vertical bars.
package com.github.mikephil.charting.charts;

import android.content.Context;

import com.github.mikephil.charting.data.BarData;

public class BarChart extends BarLineChartBase<BarData> {
    public BarChart(Context context) {
        super(context);
    }

    /** true: each value beyond its bar's end; false: inside the bar. */
    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
        invalidate();
    }

    @Override
    protected BarData barData() {
        return getData();
    }
}
