/*
 * Chart gesture listener that switches zoom on a horizontal bar chart by double tap; all other
 * gesture callbacks do nothing. A double tap on a chart scaled above 1.01 on either axis resets it
 * with fitScreen, otherwise it zooms twice on both axes around the tap point.
 */
package app.stats;

import android.view.MotionEvent;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;

public final class ZoomOnDoubleTapListener implements OnChartGestureListener {
    public final HorizontalBarChart chart;

    public ZoomOnDoubleTapListener(HorizontalBarChart horizontalBarChart) {
        this.chart = horizontalBarChart;
    }

    @Override
    public final void onChartDoubleTapped(MotionEvent motionEvent) {
        HorizontalBarChart horizontalBarChart = this.chart;
        // The 1.01 margin counts tiny scale drift as unzoomed: at 1.005 the next double tap zooms
        // in rather than resetting.
        if (horizontalBarChart.getScaleX() > 1.01f || horizontalBarChart.getScaleY() > 1.01f) {
            horizontalBarChart.fitScreen();
        } else {
            // Without an event the zoom centres on 0,0.
            horizontalBarChart.zoom(2.0f, 2.0f, motionEvent != null ? motionEvent.getX() : 0.0f, motionEvent != null ? motionEvent.getY() : 0.0f);
        }
    }

    @Override
    public final void onChartFling(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
    }

    @Override
    public final void onChartGestureEnd(MotionEvent motionEvent, ChartTouchListener.ChartGesture chartGesture) {
    }

    @Override
    public final void onChartGestureStart(MotionEvent motionEvent, ChartTouchListener.ChartGesture chartGesture) {
    }

    @Override
    public final void onChartLongPressed(MotionEvent motionEvent) {
    }

    @Override
    public final void onChartScale(MotionEvent motionEvent, float f, float f2) {
    }

    @Override
    public final void onChartSingleTapped(MotionEvent motionEvent) {
    }

    @Override
    public final void onChartTranslate(MotionEvent motionEvent, float f, float f2) {
    }
}
