// Stand-in for MPAndroidChart, written for this build: the data sets one chart shows.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<D extends DataSet<?>> {
    private final List<D> dataSets = new ArrayList<>();

    protected ChartData(List<? extends D> dataSets) {
        this.dataSets.addAll(dataSets);
    }

    public List<D> getDataSets() {
        return dataSets;
    }

    protected void replaceDataSets(List<? extends D> dataSets) {
        this.dataSets.clear();
        this.dataSets.addAll(dataSets);
    }
}
