// Stand-in for MPAndroidChart, written for this build: turns a chart's touches into gestures (tap, double tap, long press, fling, two-finger zoom, drag of a zoomed plot) and reports them.
package com.github.mikephil.charting.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.github.mikephil.charting.charts.BarLineChartBase;

public class ChartTouchListener extends GestureDetector.SimpleOnGestureListener implements ScaleGestureDetector.OnScaleGestureListener {
    /**
     * The library's ChartGesture also has X_ZOOM, Y_ZOOM and ROTATE.
     */
    public enum ChartGesture {
        NONE, DRAG, PINCH_ZOOM, SINGLE_TAP, DOUBLE_TAP, LONG_PRESS, FLING
    }

    private final BarLineChartBase<?> chart;
    private final GestureDetector gestures;
    private final ScaleGestureDetector scales;
    private ChartGesture lastGesture = ChartGesture.NONE;
    private MotionEvent current;
    private float lastX;
    private float lastY;

    public ChartTouchListener(BarLineChartBase<?> chart) {
        this.chart = chart;
        gestures = new GestureDetector(chart.getContext(), this);
        scales = new ScaleGestureDetector(chart.getContext(), this);
    }

    /**
     * Takes only the event, with no View argument as the library's View.OnTouchListener method
     * has.
     */
    public boolean onTouch(MotionEvent event) {
        OnChartGestureListener listener = chart.getOnChartGestureListener();
        current = event;
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            lastGesture = ChartGesture.NONE;
            if (listener != null) {
                listener.onChartGestureStart(event, lastGesture);
            }
        }
        if (chart.isScaleEnabled()) {
            scales.onTouchEvent(event);
        }
        gestures.onTouchEvent(event);
        if (action == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1 && !scales.isInProgress() && chart.isZoomed()) {
            float dx = event.getX() - lastX;
            float dy = event.getY() - lastY;
            chart.getParent().requestDisallowInterceptTouchEvent(true);
            chart.translate(dx, dy);
            lastGesture = ChartGesture.DRAG;
            if (listener != null) {
                listener.onChartTranslate(event, dx, dy);
            }
        }
        // follow the finger that stays down
        int index = action == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
        lastX = event.getX(index);
        lastY = event.getY(index);
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && listener != null) {
            listener.onChartGestureEnd(event, lastGesture);
        }
        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    /**
     * The library reports a tap from onSingleTapUp, without waiting to rule out a double tap as
     * this does, and can also highlight the value under it.
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        lastGesture = ChartGesture.SINGLE_TAP;
        if (chart.getOnChartGestureListener() != null) {
            chart.getOnChartGestureListener().onChartSingleTapped(e);
        }
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        lastGesture = ChartGesture.DOUBLE_TAP;
        if (chart.isDoubleTapToZoomEnabled()) {
            chart.zoom(1.4f, 1.4f, e.getX(), e.getY());
        }
        if (chart.getOnChartGestureListener() != null) {
            chart.getOnChartGestureListener().onChartDoubleTapped(e);
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        lastGesture = ChartGesture.LONG_PRESS;
        if (chart.getOnChartGestureListener() != null) {
            chart.getOnChartGestureListener().onChartLongPressed(e);
        }
    }

    /**
     * Only reports the fling, where the library also keeps a dragged plot moving and slows it
     * down.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        lastGesture = ChartGesture.FLING;
        if (chart.getOnChartGestureListener() != null) {
            chart.getOnChartGestureListener().onChartFling(e1, e2, velocityX, velocityY);
        }
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        chart.getParent().requestDisallowInterceptTouchEvent(true);
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float sx = detector.getScaleFactor();
        float sy = sx;
        if (!chart.isPinchZoomEnabled()) {
            sx = detector.getPreviousSpanX() > 0f ? detector.getCurrentSpanX() / detector.getPreviousSpanX() : 1f;
            sy = detector.getPreviousSpanY() > 0f ? detector.getCurrentSpanY() / detector.getPreviousSpanY() : 1f;
        }
        chart.zoom(sx, sy, detector.getFocusX(), detector.getFocusY());
        lastGesture = ChartGesture.PINCH_ZOOM;
        if (chart.getOnChartGestureListener() != null) {
            chart.getOnChartGestureListener().onChartScale(current, sx, sy);
        }
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }
}
