// Stand-in for MPAndroidChart, written for this build: lines through the data points.
package com.github.mikephil.charting.charts;

import android.content.Context;

import com.github.mikephil.charting.data.LineData;

public class LineChart extends BarLineChartBase<LineData> {
    public LineChart(Context context) {
        super(context);
    }

    @Override
    protected LineData lineData() {
        return getData();
    }
}
