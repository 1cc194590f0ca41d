// Stand-in for MPAndroidChart, written for this build: a pie (or ring) of one data set's values, with slice values, labels and a centre text.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

public class PieChart extends Chart<PieData> {
    private CharSequence centerText = "";
    private float centerTextSize = 12f;
    private boolean drawHole = true;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private boolean drawEntryLabels = true;

    public PieChart(Context context) {
        super(context);
    }

    /** Drawn in the hole, one line per "\n"; without data it is drawn alone. */
    public CharSequence getCenterText() {
        return centerText;
    }

    public void setCenterText(CharSequence centerText) {
        this.centerText = centerText;
        invalidate();
    }

    /** In dp. */
    public void setCenterTextSize(float size) {
        centerTextSize = size;
        invalidate();
    }

    public boolean isDrawHoleEnabled() {
        return drawHole;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
        invalidate();
    }

    /** In percent of the pie's radius. */
    public float getHoleRadius() {
        return holeRadius;
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
        invalidate();
    }

    /** A translucent ring around the hole, in percent of the pie's radius. */
    public float getTransparentCircleRadius() {
        return transparentCircleRadius;
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
        invalidate();
    }

    /** Whether each slice shows its entry's label under its value. */
    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
        invalidate();
    }

    @Override
    protected void collectLegend(List<String> labels, List<Integer> colors) {
        PieDataSet set = getData().getDataSet();
        for (int i = 0; i < set.getEntries().size(); i++) {
            labels.add(set.getEntries().get(i).getLabel());
            colors.add(set.getColor(i));
        }
    }

    @Override
    protected void drawEmpty(Canvas canvas, RectF area) {
        // Without data this draws only the centre text, where the library's Chart draws its
        // no-data text instead.
        drawCenterText(canvas, area.centerX(), area.centerY());
    }

    @Override
    protected void drawChart(Canvas canvas, RectF area) {
        PieDataSet set = getData().getDataSet();
        List<PieEntry> entries = set.getEntries();
        float total = 0f;
        for (PieEntry e : entries) {
            total += Math.abs(e.getY());
        }
        float cx = area.centerX();
        float cy = area.centerY();
        float radius = Math.min(area.width(), area.height()) / 2f;
        if (radius <= 0f) {
            return;
        }
        float hole = drawHole ? radius * holeRadius / 100f : 0f;
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setStyle(Paint.Style.FILL);
        // slices clockwise from twelve o'clock, each as large as its share of the total
        float[] sweeps = new float[entries.size()];
        float angle = 270f;
        for (int i = 0; i < sweeps.length && total > 0f; i++) {
            sweeps[i] = Math.abs(entries.get(i).getY()) / total * 360f * phaseY;
            paint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle, sweeps[i], true, paint);
            angle += sweeps[i];
        }
        if (drawHole) {
            paint.setColor(Color.WHITE);
            paint.setAlpha(100);
            canvas.drawCircle(cx, cy, radius * transparentCircleRadius / 100f, paint);
            paint.setAlpha(255);
            canvas.drawCircle(cx, cy, hole, paint);
        }
        // each slice's value (and label) half-way across its ring
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(dp(set.getValueTextSize()));
        paint.setColor(set.getValueTextColor());
        float labelRadius = hole > 0f ? (radius + hole) / 2f : radius * 0.6f;
        angle = 270f;
        for (int i = 0; i < sweeps.length; i++) {
            if (sweeps[i] > 0f) {
                double middle = Math.toRadians(angle + sweeps[i] / 2f);
                float x = cx + labelRadius * (float) Math.cos(middle);
                float y = cy + labelRadius * (float) Math.sin(middle);
                if (set.getValueTextSize() > 0f) {
                    canvas.drawText(set.getValueFormatter().getFormattedValue(entries.get(i).getY()), x, y, paint);
                }
                if (drawEntryLabels && entries.get(i).getLabel() != null) {
                    // Entry labels take the value text's size and colour here, where the library
                    // draws them with their own paint, which is white by default.
                    canvas.drawText(entries.get(i).getLabel(), x, y + paint.getTextSize(), paint);
                }
            }
            angle += sweeps[i];
        }
        if (drawHole) {
            drawCenterText(canvas, cx, cy);
        }
    }

    private void drawCenterText(Canvas canvas, float cx, float cy) {
        if (centerText == null || centerText.length() == 0) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(drawHole && getData() != null ? Color.BLACK : textColor);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(dp(centerTextSize));
        String[] lines = centerText.toString().split("\n");
        float line = paint.getTextSize() * 1.2f;
        float y = cy - line * (lines.length - 1) / 2f + paint.getTextSize() / 3f;
        for (String text : lines) {
            canvas.drawText(text, cx, y, paint);
            y += line;
        }
    }
}
