// Stand-in for MPAndroidChart, written for this build: a View that holds its chart data and draws it plainly, with a legend.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class Chart<T extends ChartData<?>> extends View {
    private static final float OFFSET_DP = 6f;

    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final int textColor;
    /**
     * The description is never drawn in this stub, while MPAndroidChart draws an enabled
     * description's text in a corner of the chart.
     */
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final float[] extraOffsets = new float[4];
    private T data;
    /** Share of the points shown (animateXY) and of each value drawn (animateY, animateXY), 0 to 1. */
    protected float phaseX = 1f;
    protected float phaseY = 1f;

    public Chart(Context context) {
        super(context);
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.textColorPrimary});
        textColor = a.getColor(0, Color.BLACK);
        a.recycle();
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    /** Room (dp) kept free around the chart, on top of the padding. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets[0] = left;
        extraOffsets[1] = top;
        extraOffsets[2] = right;
        extraOffsets[3] = bottom;
        invalidate();
    }

    /** The values grow from zero over durationMillis. */
    public void animateY(int durationMillis) {
        runPhase(durationMillis, false);
    }

    /** The points appear from left to right over xMillis while the values grow over yMillis. */
    public void animateXY(int xMillis, int yMillis) {
        runPhase(xMillis, true);
        runPhase(yMillis, false);
    }

    private void runPhase(int durationMillis, boolean x) {
        if (durationMillis <= 0) {
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            float phase = (Float) a.getAnimatedValue();
            if (x) {
                phaseX = phase;
            } else {
                phaseY = phase;
            }
            invalidate();
        });
        if (x) {
            phaseX = 0f;
        } else {
            phaseY = 0f;
        }
        animator.start();
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF area = new RectF(getPaddingLeft() + dp(OFFSET_DP + extraOffsets[0]), getPaddingTop() + dp(OFFSET_DP + extraOffsets[1]),
                getWidth() - getPaddingRight() - dp(OFFSET_DP + extraOffsets[2]), getHeight() - getPaddingBottom() - dp(OFFSET_DP + extraOffsets[3]));
        // Without data this stub draws nothing, while MPAndroidChart writes its no-data text in
        // the middle of the view.
        if (data == null || data.getDataSets().isEmpty()) {
            drawEmpty(canvas, area);
            return;
        }
        if (legend.isEnabled()) {
            drawLegend(canvas, area);
        }
        drawChart(canvas, area);
    }

    /** Draws what shows without data; nothing by default. */
    protected void drawEmpty(Canvas canvas, RectF area) {
    }

    /** Draws the data into area (what the legend left of the chart's room). */
    protected abstract void drawChart(Canvas canvas, RectF area);

    /** One legend item per labelled data set, in its first colour. */
    protected void collectLegend(List<String> labels, List<Integer> colors) {
        for (DataSet<?> set : data.getDataSets()) {
            if (set.getLabel() != null && !set.getLabel().isEmpty()) {
                labels.add(set.getLabel());
                colors.add(set.getColor());
            }
        }
    }

    /** Draws the legend at its alignment inside area and takes its room out of area. */
    private void drawLegend(Canvas canvas, RectF area) {
        List<String> labels = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        collectLegend(labels, colors);
        if (labels.isEmpty()) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTextSize(dp(legend.getTextSize()));
        float box = paint.getTextSize() * 0.8f;
        float gap = dp(4);
        float line = paint.getTextSize() * 1.5f;
        float[] widths = new float[labels.size()];
        float widest = 0f;
        for (int i = 0; i < widths.length; i++) {
            widths[i] = box + gap + paint.measureText(labels.get(i));
            widest = Math.max(widest, widths[i]);
        }
        Legend.LegendHorizontalAlignment h = legend.getHorizontalAlignment();
        Legend.LegendVerticalAlignment v = legend.getVerticalAlignment();
        if (legend.getOrientation() == Legend.LegendOrientation.VERTICAL) {
            float height = labels.size() * line;
            float x = h == Legend.LegendHorizontalAlignment.RIGHT ? area.right - widest
                    : h == Legend.LegendHorizontalAlignment.LEFT ? area.left : area.centerX() - widest / 2;
            float y = v == Legend.LegendVerticalAlignment.TOP ? area.top
                    : v == Legend.LegendVerticalAlignment.BOTTOM ? area.bottom - height : area.centerY() - height / 2;
            for (int i = 0; i < widths.length; i++) {
                drawLegendItem(canvas, x, y + i * line, box, gap, line, labels.get(i), colors.get(i));
            }
            if (h == Legend.LegendHorizontalAlignment.RIGHT) {
                area.right -= widest + gap;
            } else if (h == Legend.LegendHorizontalAlignment.LEFT) {
                area.left += widest + gap;
            } else if (v == Legend.LegendVerticalAlignment.TOP) {
                area.top += height + gap;
            } else {
                area.bottom -= height + gap;
            }
            return;
        }
        // horizontal: items in rows as wide as the area; a row at the top, or else at the bottom
        List<int[]> rows = new ArrayList<>();
        int start = 0;
        float rowWidth = 0f;
        for (int i = 0; i < widths.length; i++) {
            if (i > start && rowWidth + widths[i] > area.width()) {
                rows.add(new int[]{start, i});
                start = i;
                rowWidth = 0f;
            }
            rowWidth += widths[i] + 2 * gap;
        }
        rows.add(new int[]{start, widths.length});
        float height = rows.size() * line;
        float y = v == Legend.LegendVerticalAlignment.TOP ? area.top : area.bottom - height;
        for (int[] row : rows) {
            float width = -2 * gap;
            for (int i = row[0]; i < row[1]; i++) {
                width += widths[i] + 2 * gap;
            }
            float x = h == Legend.LegendHorizontalAlignment.RIGHT ? area.right - width
                    : h == Legend.LegendHorizontalAlignment.LEFT ? area.left : area.centerX() - width / 2;
            for (int i = row[0]; i < row[1]; i++) {
                drawLegendItem(canvas, x, y, box, gap, line, labels.get(i), colors.get(i));
                x += widths[i] + 2 * gap;
            }
            y += line;
        }
        if (v == Legend.LegendVerticalAlignment.TOP) {
            area.top += height + gap;
        } else {
            area.bottom -= height + gap;
        }
    }

    private void drawLegendItem(Canvas canvas, float x, float y, float box, float gap, float line, String label, int color) {
        float middle = y + line / 2;
        paint.setColor(color);
        canvas.drawRect(x, middle - box / 2, x + box, middle + box / 2, paint);
        // Legend labels take the theme's primary text colour here, while MPAndroidChart uses the
        // legend's own text colour, which is black unless set.
        paint.setColor(textColor);
        canvas.drawText(label, x + box + gap, middle + paint.getTextSize() / 3, paint);
    }
}
