// Stand-in for MPAndroidChart, written for this build: bars and/or lines over an x axis and two value axes, zoomable and pannable by touch.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {
    /**
     * Zoom stops at 20 times in this stub, while MPAndroidChart by default sets no upper limit on
     * zoom.
     */
    private static final float MAX_ZOOM = 20f;

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    /** Touch zoom and pan, applied to the plot's pixels. */
    private final Matrix viewMatrix = new Matrix();
    private final float[] matrixValues = new float[9];
    private final float[] point = new float[2];
    private final ChartTouchListener touchListener;
    private OnChartGestureListener gestureListener;
    private boolean doubleTapToZoom = true;
    private boolean scaleEnabled = true;
    private boolean pinchZoom;
    boolean drawValueAboveBar = true;
    /** The plot's rectangle inside the axis labels. */
    protected final RectF content = new RectF();
    private float dataMinX;
    private float dataMaxX;
    private float xMin;
    private float xMax;
    private float yMin;
    private float yMax;
    private float yStep;

    public BarLineChartBase(Context context) {
        super(context);
        touchListener = new ChartTouchListener(this);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public OnChartGestureListener getOnChartGestureListener() {
        return gestureListener;
    }

    public void setOnChartGestureListener(OnChartGestureListener listener) {
        gestureListener = listener;
    }

    public boolean isDoubleTapToZoomEnabled() {
        return doubleTapToZoom;
    }

    /** Whether a double tap zooms in by itself (the gesture listener is told either way). */
    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoom = enabled;
    }

    public boolean isScaleEnabled() {
        return scaleEnabled;
    }

    /** Whether two fingers zoom the plot. */
    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public boolean isPinchZoomEnabled() {
        return pinchZoom;
    }

    /** true: two fingers zoom both axes alike; false: each axis by the fingers' spread along it. */
    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    /** The plot's zoom along x (1 = not zoomed), not the View property. */
    @Override
    public float getScaleX() {
        if (viewMatrix == null || matrixValues == null) {
            return super.getScaleX();
        }
        viewMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    /** The plot's zoom along y (1 = not zoomed), not the View property. */
    @Override
    public float getScaleY() {
        if (viewMatrix == null || matrixValues == null) {
            return super.getScaleY();
        }
        viewMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_Y];
    }

    public boolean isZoomed() {
        return getScaleX() > 1f || getScaleY() > 1f;
    }

    /** Zooms by scaleX and scaleY about the view point (x, y). */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        viewMatrix.postScale(scaleX, scaleY, x, y);
        limitViewMatrix();
        invalidate();
    }

    /** Back to no zoom. */
    public void fitScreen() {
        viewMatrix.reset();
        invalidate();
    }

    /** Moves the zoomed plot by (dx, dy) pixels. */
    public void translate(float dx, float dy) {
        viewMatrix.postTranslate(dx, dy);
        limitViewMatrix();
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return touchListener.onTouch(event);
    }

    protected BarData barData() {
        return null;
    }

    protected LineData lineData() {
        return null;
    }

    protected boolean isHorizontal() {
        return false;
    }

    /** Keeps the zoom between 1 and MAX_ZOOM and the zoomed plot covering the whole content rectangle. */
    private void limitViewMatrix() {
        viewMatrix.getValues(matrixValues);
        float sx = Math.min(MAX_ZOOM, Math.max(1f, matrixValues[Matrix.MSCALE_X]));
        float sy = Math.min(MAX_ZOOM, Math.max(1f, matrixValues[Matrix.MSCALE_Y]));
        matrixValues[Matrix.MSCALE_X] = sx;
        matrixValues[Matrix.MSCALE_Y] = sy;
        matrixValues[Matrix.MTRANS_X] = Math.max(content.right - sx * content.right, Math.min(content.left - sx * content.left, matrixValues[Matrix.MTRANS_X]));
        matrixValues[Matrix.MTRANS_Y] = Math.max(content.bottom - sy * content.bottom, Math.min(content.top - sy * content.top, matrixValues[Matrix.MTRANS_Y]));
        viewMatrix.setValues(matrixValues);
    }

    /** The view pixel of the value pair (x, y), zoom included; the array is reused by the next call. */
    private float[] pixel(float x, float y) {
        float fx = (x - xMin) / (xMax - xMin);
        float fy = (y - yMin) / (yMax - yMin);
        if (isHorizontal()) {
            point[0] = content.left + fy * content.width();
            point[1] = content.top + fx * content.height();
        } else {
            point[0] = content.left + fx * content.width();
            point[1] = content.bottom - fy * content.height();
        }
        viewMatrix.mapPoints(point);
        return point;
    }

    @Override
    protected void drawChart(Canvas canvas, RectF area) {
        computeRange();
        layoutContent(area);
        limitViewMatrix();
        BarData bars = barData();
        LineData lines = lineData();
        int save = canvas.save();
        canvas.clipRect(content);
        drawGrid(canvas);
        if (bars != null) {
            drawBars(canvas, bars, false);
        }
        if (lines != null) {
            drawLines(canvas, lines, false);
        }
        canvas.restoreToCount(save);
        drawAxisLabels(canvas);
        if (bars != null) {
            drawBars(canvas, bars, true);
        }
        if (lines != null) {
            drawLines(canvas, lines, true);
        }
    }

    /** x from the data (half a slot added each side for bars); y from the axis minimum or the data, up to a round step. */
    private void computeRange() {
        float minX = Float.MAX_VALUE;
        float maxX = -Float.MAX_VALUE;
        float minY = Float.MAX_VALUE;
        float maxY = -Float.MAX_VALUE;
        for (DataSet<?> set : getData().getDataSets()) {
            for (Entry e : set.getEntries()) {
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                minY = Math.min(minY, e.getY());
                maxY = Math.max(maxY, e.getY());
            }
        }
        if (minX > maxX) {
            minX = maxX = minY = maxY = 0f;
        }
        boolean bars = barData() != null;
        if (bars) {
            minY = Math.min(minY, 0f);
            maxY = Math.max(maxY, 0f);
        }
        dataMinX = minX;
        dataMaxX = maxX;
        float pad = bars || minX == maxX ? 0.5f : 0f;
        xMin = minX - pad;
        xMax = maxX + pad;
        // Only the left axis's minimum sets the value range here, and both axes label the same
        // ticks, while MPAndroidChart computes the right axis's range on its own.
        float axisMinimum = axisLeft.getAxisMinimum();
        float low = Float.isNaN(axisMinimum) ? minY : axisMinimum;
        float high = Math.max(maxY, low);
        if (high - low <= 0f) {
            high = low + 1f;
        }
        high += (high - low) * 0.1f;
        yStep = niceStep((high - low) / (axisLeft.getLabelCount() - 1));
        yMin = Float.isNaN(axisMinimum) ? (float) Math.floor(low / yStep) * yStep : low;
        yMax = (float) Math.ceil(high / yStep) * yStep;
    }

    /** 1, 2 or 5 times a power of ten, at least raw. */
    private static float niceStep(float raw) {
        if (!(raw > 0f)) {
            return 1f;
        }
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double r = raw / magnitude;
        return (float) ((r <= 1 ? 1 : r <= 2 ? 2 : r <= 5 ? 5 : 10) * magnitude);
    }

    private List<Float> valueTicks() {
        List<Float> ticks = new ArrayList<>();
        for (int i = 0; yMin + i * yStep <= yMax + yStep / 2; i++) {
            ticks.add(yMin + i * yStep);
        }
        return ticks;
    }

    /** Where x labels go: count of them evenly spread when forced, else on multiples of a step of at least the granularity. */
    private List<Float> xTicks() {
        List<Float> ticks = new ArrayList<>();
        int count = xAxis.getLabelCount();
        if (xAxis.isForceLabelsEnabled()) {
            for (int i = 0; i < count; i++) {
                ticks.add(dataMinX + (dataMaxX - dataMinX) * i / (count - 1));
            }
            return ticks;
        }
        float visible = (dataMaxX - dataMinX) / (isHorizontal() ? getScaleY() : getScaleX());
        float granularity = Math.max(xAxis.getGranularity(), 1e-3f);
        float step = Math.max(granularity, (float) Math.ceil(visible / (count - 1) / granularity) * granularity);
        for (float v = (float) Math.ceil(dataMinX / step) * step; v <= dataMaxX + step / 1000; v += step) {
            ticks.add(v);
        }
        return ticks;
    }

    private float widestLabel(AxisBase axis, List<Float> ticks) {
        paint.setTextSize(dp(axis.getTextSize()));
        float widest = 0f;
        for (float v : ticks) {
            widest = Math.max(widest, paint.measureText(axis.getValueFormatter().getFormattedValue(v)));
        }
        return widest;
    }

    /** The content rectangle: area less the room of the axis labels and of the value texts outside the bars. */
    private void layoutContent(RectF area) {
        content.set(area);
        float gap = dp(4);
        List<Float> ticks = valueTicks();
        float leftWidth = widestLabel(axisLeft, ticks) + gap;
        float leftHeight = paint.getTextSize() + gap;
        float rightWidth = widestLabel(axisRight, ticks) + gap;
        float rightHeight = paint.getTextSize() + gap;
        float xWidth = widestLabel(xAxis, xTicks()) + gap;
        float xHeight = paint.getTextSize() + gap;
        boolean bottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        if (isHorizontal()) {
            if (xAxis.isEnabled()) {
                if (bottom) {
                    content.left += xWidth;
                } else {
                    content.right -= xWidth;
                }
            }
            if (axisLeft.isEnabled()) {
                content.top += leftHeight;
            }
            if (axisRight.isEnabled()) {
                content.bottom -= rightHeight;
            }
        } else {
            if (axisLeft.isEnabled()) {
                content.left += leftWidth;
            }
            if (axisRight.isEnabled()) {
                content.right -= rightWidth;
            }
            if (xAxis.isEnabled()) {
                if (bottom) {
                    content.bottom -= xHeight;
                } else {
                    content.top += xHeight;
                }
            }
        }
        BarData bars = barData();
        if (bars != null && drawValueAboveBar) {
            for (BarDataSet set : bars.getDataSets()) {
                if (set.getValueTextSize() > 0f) {
                    paint.setTextSize(dp(set.getValueTextSize()));
                    if (isHorizontal()) {
                        float widest = 0f;
                        for (BarEntry e : set.getEntries()) {
                            widest = Math.max(widest, paint.measureText(set.getValueFormatter().getFormattedValue(e.getY())));
                        }
                        content.right = Math.min(content.right, area.right - widest - gap);
                    } else {
                        content.top = Math.max(content.top, area.top + paint.getTextSize() + gap);
                    }
                }
            }
        }
    }

    /**
     * This stub draws only the value grid lines and no axis lines; MPAndroidChart by default also
     * draws a grid line at each x label and a line along each axis.
     */
    private void drawGrid(Canvas canvas) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(0.5f));
        paint.setColor(Color.argb(60, 128, 128, 128));
        for (float v : valueTicks()) {
            float[] p = pixel(xMin, v);
            float x0 = p[0];
            float y0 = p[1];
            p = pixel(xMax, v);
            canvas.drawLine(x0, y0, p[0], p[1], paint);
        }
        paint.setStyle(Paint.Style.FILL);
    }

    private void drawAxisLabels(Canvas canvas) {
        float gap = dp(4);
        paint.setStyle(Paint.Style.FILL);
        // Axis labels take the theme's primary text colour here, while MPAndroidChart draws them
        // in each axis's own text colour, which is black unless set.
        paint.setColor(textColor);
        for (YAxis axis : new YAxis[]{axisLeft, axisRight}) {
            if (!axis.isEnabled()) {
                continue;
            }
            boolean left = axis == axisLeft;
            paint.setTextSize(dp(axis.getTextSize()));
            for (float v : valueTicks()) {
                float[] p = pixel(xMin, v);
                String text = axis.getValueFormatter().getFormattedValue(v);
                if (isHorizontal()) {
                    if (p[0] >= content.left - 1 && p[0] <= content.right + 1) {
                        paint.setTextAlign(Paint.Align.CENTER);
                        canvas.drawText(text, p[0], left ? content.top - gap : content.bottom + gap + paint.getTextSize(), paint);
                    }
                } else if (p[1] >= content.top - 1 && p[1] <= content.bottom + 1) {
                    paint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
                    canvas.drawText(text, left ? content.left - gap : content.right + gap, p[1] + paint.getTextSize() / 3, paint);
                }
            }
        }
        if (!xAxis.isEnabled()) {
            return;
        }
        boolean bottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        paint.setTextSize(dp(xAxis.getTextSize()));
        for (float v : xTicks()) {
            float[] p = pixel(v, yMin);
            String text = xAxis.getValueFormatter().getFormattedValue(v);
            if (isHorizontal()) {
                if (p[1] >= content.top - 1 && p[1] <= content.bottom + 1) {
                    paint.setTextAlign(bottom ? Paint.Align.RIGHT : Paint.Align.LEFT);
                    canvas.drawText(text, bottom ? content.left - gap : content.right + gap, p[1] + paint.getTextSize() / 3, paint);
                }
            } else if (p[0] >= content.left - 1 && p[0] <= content.right + 1) {
                float x = p[0];
                if (xAxis.isAvoidFirstLastClippingEnabled()) {
                    float half = paint.measureText(text) / 2;
                    x = Math.max(half, Math.min(getWidth() - half, x));
                }
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(text, x, bottom ? content.bottom + gap + paint.getTextSize() : content.top - gap, paint);
            }
        }
    }

    /** The bars (values false) or their value texts (values true); the data sets stand side by side in each x slot. */
    private void drawBars(Canvas canvas, BarData data, boolean values) {
        List<BarDataSet> sets = data.getDataSets();
        float width = data.getBarWidth();
        float base = Math.max(yMin, Math.min(0f, yMax));
        paint.setStyle(Paint.Style.FILL);
        for (int k = 0; k < sets.size(); k++) {
            BarDataSet set = sets.get(k);
            if (values && set.getValueTextSize() <= 0f) {
                continue;
            }
            // Several bar sets always stand side by side in this stub, while MPAndroidChart draws
            // them at the same x, overlapping, unless groupBars is called.
            float shift = (k - (sets.size() - 1) / 2f) * width;
            List<BarEntry> entries = set.getEntries();
            for (int i = 0; i < entries.size(); i++) {
                BarEntry e = entries.get(i);
                float[] p = pixel(e.getX() + shift - width / 2, base);
                float x0 = p[0];
                float y0 = p[1];
                p = pixel(e.getX() + shift + width / 2, e.getY() * phaseY);
                RectF bar = new RectF(Math.min(x0, p[0]), Math.min(y0, p[1]), Math.max(x0, p[0]), Math.max(y0, p[1]));
                if (values) {
                    paint.setTextSize(dp(set.getValueTextSize()));
                    paint.setColor(set.getValueTextColor());
                    drawBarValue(canvas, set.getValueFormatter().getFormattedValue(e.getY()), bar, e.getY() >= 0f);
                } else {
                    paint.setColor(set.getColor(i));
                    canvas.drawRect(bar, paint);
                }
            }
        }
    }

    /** A bar's value beyond its end (drawValueAboveBar) or just inside it. */
    private void drawBarValue(Canvas canvas, String text, RectF bar, boolean positive) {
        float gap = dp(3);
        float size = paint.getTextSize();
        if (isHorizontal()) {
            if (bar.centerY() < content.top || bar.centerY() > content.bottom) {
                return;
            }
            boolean right = positive == drawValueAboveBar;
            paint.setTextAlign(right ? Paint.Align.LEFT : Paint.Align.RIGHT);
            float end = positive ? bar.right : bar.left;
            canvas.drawText(text, end + (right ? gap : -gap), bar.centerY() + size / 3, paint);
            return;
        }
        if (bar.centerX() < content.left || bar.centerX() > content.right) {
            return;
        }
        boolean up = positive == drawValueAboveBar;
        float end = positive ? bar.top : bar.bottom;
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, bar.centerX(), up ? end - gap : end + gap + size, paint);
    }

    /** The lines with their fill and circles (values false) or their value texts (values true). */
    private void drawLines(Canvas canvas, LineData data, boolean values) {
        float base = Math.max(yMin, Math.min(0f, yMax));
        for (LineDataSet set : data.getDataSets()) {
            List<Entry> entries = set.getEntries();
            int count = (int) Math.ceil(entries.size() * phaseX);
            if (count == 0 || (values && set.getValueTextSize() <= 0f)) {
                continue;
            }
            float[] xs = new float[count];
            float[] ys = new float[count];
            for (int i = 0; i < count; i++) {
                float[] p = pixel(entries.get(i).getX(), entries.get(i).getY() * phaseY);
                xs[i] = p[0];
                ys[i] = p[1];
            }
            paint.setStyle(Paint.Style.FILL);
            if (values) {
                paint.setTextSize(dp(set.getValueTextSize()));
                paint.setColor(set.getValueTextColor());
                paint.setTextAlign(Paint.Align.CENTER);
                for (int i = 0; i < count; i++) {
                    if (xs[i] >= content.left && xs[i] <= content.right && ys[i] >= content.top && ys[i] <= content.bottom) {
                        canvas.drawText(set.getValueFormatter().getFormattedValue(entries.get(i).getY()), xs[i], ys[i] - dp(set.getCircleRadius() + 3), paint);
                    }
                }
                continue;
            }
            Path path = new Path();
            path.moveTo(xs[0], ys[0]);
            for (int i = 1; i < count; i++) {
                if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                    // the curve leaves each point in the direction from its left neighbour to its right one
                    int before = Math.max(i - 2, 0);
                    int after = Math.min(i + 1, count - 1);
                    // The control points use a fixed sixth of the neighbouring spans, while
                    // MPAndroidChart scales them by the set's cubic intensity, 0.2 by default.
                    path.cubicTo(xs[i - 1] + (xs[i] - xs[before]) / 6f, ys[i - 1] + (ys[i] - ys[before]) / 6f,
                            xs[i] - (xs[after] - xs[i - 1]) / 6f, ys[i] - (ys[after] - ys[i - 1]) / 6f, xs[i], ys[i]);
                } else {
                    path.lineTo(xs[i], ys[i]);
                }
            }
            if (set.isDrawFilledEnabled()) {
                float baseY = pixel(entries.get(0).getX(), base)[1];
                Path fill = new Path(path);
                fill.lineTo(xs[count - 1], baseY);
                fill.lineTo(xs[0], baseY);
                fill.close();
                paint.setColor(set.getFillColor());
                paint.setAlpha(set.getFillAlpha());
                canvas.drawPath(fill, paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(set.getLineWidth()));
            paint.setColor(set.getColor());
            canvas.drawPath(path, paint);
            if (set.isDrawCirclesEnabled()) {
                // Circles are drawn solid here, while MPAndroidChart by default draws each circle
                // with a hole in its middle.
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getCircleColor());
                for (int i = 0; i < count; i++) {
                    canvas.drawCircle(xs[i], ys[i], dp(set.getCircleRadius()), paint);
                }
            }
        }
    }
}
