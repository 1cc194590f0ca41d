// Stand-in for MPAndroidChart, written for this build: the category/x axis.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    /** Where the labels go: above or below the plot (left or right of it on a horizontal bar chart). */
    public enum XAxisPosition {
        TOP, BOTTOM
    }

    private XAxisPosition position = XAxisPosition.TOP;
    private boolean avoidFirstLastClipping;

    public XAxisPosition getPosition() {
        return position;
    }

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public boolean isAvoidFirstLastClippingEnabled() {
        return avoidFirstLastClipping;
    }

    /** Keeps the outermost labels inside the view instead of centring them on their value. */
    public void setAvoidFirstLastClipping(boolean enabled) {
        avoidFirstLastClipping = enabled;
    }
}
