/*
 * Draws a 3×3 grid of dots and records the order in which a finger passes over them. onSizeChanged
 * sets viewSize, and getCellCenter uses it to place the grid. Touch events feed addCellAt, which
 * grows selectedCells, and onDraw redraws the dots and the connecting line from that list and from
 * lastX/lastY. On release with at least four cells, the selection goes to the listener and stays
 * on screen so the host can call setError or clearPattern; shorter patterns are dropped at once.
 */
package com.renmerel.billassistant.ui.lock;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.renmerel.billassistant.R;

import kotlin.Pair;

import g5.k_2;

import java.util.ArrayList;

import r5.l_2;

/**
 * 九宫格手势密码View
 * 支持连线绘制
 */
public final class PatternView extends View {

    public PatternView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    /**
     * Field initializers and the instance blocks below run after the View constructor, in
     * declaration order, so getResources() and getContext() are already usable. Sizes scale with
     * density: 56 dp is 112 px at density 2.
     */
    public final float dotRadius = dpToPx(10);
    public final float cellSpacing = dpToPx(56);
    /**
     * Hit circles reach 30 dp from each center while centers are 56 dp apart, so neighbouring
     * circles overlap; a point in the overlap goes to the lower-indexed unselected cell.
     */
    public final float hitRadius = dpToPx(30);
    public final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    {
        normalPaint.setColor(0xFFBDBDBD);
    }

    public final Paint primaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    {
        // Reads colorPrimary from the context theme, falling back to 0xFF1E3A5F when the theme
        // lacks it; the TypedArray is recycled right after the read.
        TypedArray ta = getContext().obtainStyledAttributes(new int[]{R.attr.colorPrimary});
        int primaryColor = ta.getColor(0, 0xFF1E3A5F);
        ta.recycle();
        primaryPaint.setColor(primaryColor);
    }

    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    {
        TypedArray ta = getContext().obtainStyledAttributes(new int[]{R.attr.colorPrimary});
        int lineColor = ta.getColor(0, 0xFF1E3A5F);
        ta.recycle();
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(dpToPx(5));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public final Paint errorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    {
        errorPaint.setColor(0xFFE53935);
    }

    public final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    {
        centerPaint.setColor(Color.WHITE);
    }

    /**
     * Indices 0–8 in touch order, row-major (0 top-left, 8 bottom-right); addCellAt never adds an
     * index twice.
     */
    public final java.util.ArrayList<Integer> selectedCells = new java.util.ArrayList<>();
    /**
     * Stays 0 until the first onSizeChanged, so centers computed before layout fall at negative
     * coordinates.
     */
    public int viewSize = 0;
    /**
     * When true, selected dots and the line take errorPaint's color; every touch-down clears it.
     */
    public boolean error = false;
    public float lastX = 0f;
    public float lastY = 0f;
    public boolean touching = false;

    // 回调
    public l_2 patternCompleteListener = null;

    /**
     * The selection is emptied before setError, so the redraw that setError requests already shows
     * an empty grid.
     */
    public final void clearPattern() {
        selectedCells.clear();
        setError(false);
        invalidate();
    }

    /**
     * Centers the two spacings the grid spans within viewSize. At density 2, spacing is 112 px and
     * viewSize 320 gives a start of 48, so cell 5 (row 1, col 2) sits at (272, 160).
     */
    public final Pair getCellCenter(int cellIndex) {
        int row = cellIndex / 3;
        int col = cellIndex % 3;
        float spacing = this.cellSpacing;
        float startX = (viewSize - spacing * 2) / 2f;
        float startY = (viewSize - spacing * 2) / 2f;
        float cx = startX + col * spacing;
        float cy = startY + row * spacing;
        return new Pair(cx, cy);
    }

    public final float dpToPx(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

    /**
     * Adds at most one cell per event: the first unselected cell, by index, whose center lies
     * within hitRadius. Cells crossed between two events are not filled in.
     */
    public final void addCellAt(float x, float y) {
        for (int i = 0; i < 9; i++) {
            Integer idx = i;
            if (selectedCells.contains(idx)) {
                continue;
            }
            Pair center = getCellCenter(i);
            float cx = ((Number) center.getFirst()).floatValue();
            float cy = ((Number) center.getSecond()).floatValue();
            float dx = x - cx;
            float dy = y - cy;
            float dist = (float) Math.sqrt(dx * dx + dy * dy);
            if (dist <= hitRadius) {
                selectedCells.add(idx);
                return;
            }
        }
    }

    public final l_2 getOnPatternComplete() {
        return patternCompleteListener;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The line is drawn only once two or more cells are selected; a single cell shows no line,
        // even while the finger moves.
        int centerIndex = 1;
        if (selectedCells.size() > centerIndex) {
            Path path = new Path();
            int firstCell = selectedCells.get(0);
            Pair firstCenter = getCellCenter(firstCell);
            float fcx = ((Number) firstCenter.getFirst()).floatValue();
            float fcy = ((Number) firstCenter.getSecond()).floatValue();
            path.moveTo(fcx, fcy);
            int count = selectedCells.size();
            for (int idx = centerIndex; idx < count; idx++) {
                int cell = selectedCells.get(idx);
                Pair center = getCellCenter(cell);
                float cx = ((Number) center.getFirst()).floatValue();
                float cy = ((Number) center.getSecond()).floatValue();
                path.lineTo(cx, cy);
            }
            if (touching) {
                path.lineTo(lastX, lastY);
            }
            // The copy keeps the stroke width, style and round cap while taking the error color,
            // and leaves linePaint itself unchanged.
            Paint paint = linePaint;
            if (error) {
                paint = new Paint(linePaint);
                paint.setColor(errorPaint.getColor());
            }
            canvas.drawPath(path, paint);
        }
        for (int i = 0; i < 9; i++) {
            Pair centerPair = getCellCenter(i);
            float cx = ((Number) centerPair.getFirst()).floatValue();
            float cy = ((Number) centerPair.getSecond()).floatValue();
            boolean isSelected = selectedCells.contains(i);

            Paint dotColor;
            if (error && isSelected) {
                dotColor = errorPaint;
            } else if (isSelected) {
                dotColor = primaryPaint;
            } else {
                dotColor = normalPaint;
            }
            canvas.drawCircle(cx, cy, dotRadius, dotColor);
            // Selected dots get a white center at 35% of the dot radius.
            if (isSelected) {
                canvas.drawCircle(cx, cy, dotRadius * 0.35f, centerPaint);
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's measure specs and always asks for a square of two spacings plus 24
        // dp of padding per side, e.g. 112 + 112 + 96 = 320 px at density 2.
        float padding = dpToPx(24f) * 2;
        int size = (int) (cellSpacing * 2 + padding);
        setMeasuredDimension(size, size);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the smaller side is kept; getCellCenter lays the grid out inside a square of that
        // size measured from the top-left corner.
        viewSize = Math.min(w, h);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // A new touch clears the error state and starts a fresh selection, which may begin
            // with the cell under the finger.
            case MotionEvent.ACTION_DOWN:
                touching = true;
                setError(false);
                selectedCells.clear();
                addCellAt(event.getX(), event.getY());
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                return true;

            case MotionEvent.ACTION_MOVE:
                lastX = event.getX();
                lastY = event.getY();
                addCellAt(event.getX(), event.getY());
                invalidate();
                return true;

            // Four cells is the shortest accepted pattern. The listener gets the selection passed
            // through k_2.G0, and the cells stay drawn; shorter attempts are cleared without a
            // callback.
            case MotionEvent.ACTION_UP:
                touching = false;
                if (selectedCells.size() >= 4) {
                    l_2 cb = getOnPatternComplete();
                    if (cb != null) {
                        cb.h(k_2.G0(selectedCells));
                    }
                } else {
                    selectedCells.clear();
                    invalidate();
                }
                return true;
        }
        // Any other action, ACTION_CANCEL included, goes to View's default handling and leaves
        // touching and the selection unchanged.
        return super.onTouchEvent(event);
    }

    public final void setError(boolean error) {
        this.error = error;
        invalidate();
    }

    public final void setOnPatternComplete(l_2 listener) {
        this.patternCompleteListener = listener;
    }
}
