// Stand-in for MPAndroidChart, written for this build: bars and lines on one pair of axes.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds only bar and line data, where the library's CombinedData also takes scatter, candle and
 * bubble data.
 */
public class CombinedData extends ChartData<DataSet<?>> {
    private BarData barData;
    private LineData lineData;

    public CombinedData() {
        super(Collections.<DataSet<?>>emptyList());
    }

    public BarData getBarData() {
        return barData;
    }

    public LineData getLineData() {
        return lineData;
    }

    public void setData(BarData data) {
        barData = data;
        joinDataSets();
    }

    public void setData(LineData data) {
        lineData = data;
        joinDataSets();
    }

    private void joinDataSets() {
        List<DataSet<?>> all = new ArrayList<>();
        if (barData != null) {
            all.addAll(barData.getDataSets());
        }
        if (lineData != null) {
            all.addAll(lineData.getDataSets());
        }
        replaceDataSets(all);
    }
}
