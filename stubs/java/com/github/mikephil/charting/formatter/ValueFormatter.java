// Stand-in for MPAndroidChart, written for this build: turns a value into the text drawn for it (data values, axis labels).
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

public abstract class ValueFormatter {
    /** Subclasses override this; by default whole numbers print without decimals, others with up to two. */
    public String getFormattedValue(float value) {
        return new DecimalFormat("0.##").format(value);
    }
}
