// Stand-in for MPAndroidChart, written for this build: a value axis (left or right of the plot).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
