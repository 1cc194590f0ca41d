// Stand-in for MPAndroidChart, written for this build: the chart's description; it has no text here, so only its switch is kept.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
