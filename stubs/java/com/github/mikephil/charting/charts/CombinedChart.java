// Stand-in for MPAndroidChart, written for this build: bars with lines drawn over them on the same axes.
package com.github.mikephil.charting.charts;

import android.content.Context;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.LineData;

public class CombinedChart extends BarLineChartBase<CombinedData> {
    public CombinedChart(Context context) {
        super(context);
    }

    @Override
    protected BarData barData() {
        return getData().getBarData();
    }

    @Override
    protected LineData lineData() {
        return getData().getLineData();
    }
}
