// Stand-in for MPAndroidChart, written for this build: where the legend (a colour box and a label per series or slice) goes.
package com.github.mikephil.charting.components;

/**
 * Keeps only the position settings, with the library's defaults; the library's Legend also holds
 * the legend form, custom entries and word wrapping.
 */
public class Legend extends ComponentBase {
    public enum LegendOrientation {
        HORIZONTAL, VERTICAL
    }

    public enum LegendVerticalAlignment {
        TOP, CENTER, BOTTOM
    }

    public enum LegendHorizontalAlignment {
        LEFT, CENTER, RIGHT
    }

    private LegendOrientation orientation = LegendOrientation.HORIZONTAL;
    private LegendVerticalAlignment verticalAlignment = LegendVerticalAlignment.BOTTOM;
    private LegendHorizontalAlignment horizontalAlignment = LegendHorizontalAlignment.LEFT;

    public LegendOrientation getOrientation() {
        return orientation;
    }

    public void setOrientation(LegendOrientation orientation) {
        this.orientation = orientation;
    }

    public LegendVerticalAlignment getVerticalAlignment() {
        return verticalAlignment;
    }

    public void setVerticalAlignment(LegendVerticalAlignment verticalAlignment) {
        this.verticalAlignment = verticalAlignment;
    }

    public LegendHorizontalAlignment getHorizontalAlignment() {
        return horizontalAlignment;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment horizontalAlignment) {
        this.horizontalAlignment = horizontalAlignment;
    }
}
