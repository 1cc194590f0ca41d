/*
 * Custom view drawing a paired bar chart: each Pair in values gets an equal-width slot with a bar
 * for its first number left of centre, a bar for its second number right of centre, and a text
 * label below. The constructor sets values and labels to g5.t_2.b, fixes the height at 150 dp and
 * hands this view to a SuspendTask started through a6.x_2.i. onDraw indexes labels by each value's
 * position, so labels must have at least as many entries as values.
 */
package app.stats;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.s0_2;

import com.renmerel.billassistant.R;
import com.renmerel.billassistant.ui.stats.ReportActivity;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import app.bill.work.SuspendTask;
import kotlin.Pair;

public final class TrendBarChartView extends View {
    public final ReportActivity activity;
    public Object labels;
    public Object values;

    public TrendBarChartView(ReportActivity reportActivity, Context context) {
        super(context);
        this.activity = reportActivity;
        this.values = g5.t_2.b;
        this.labels = g5.t_2.b;
        int i = ReportActivity.ZERO;
        // The view is given a fixed height of 150 dp.
        setLayoutParams(new LinearLayout.LayoutParams(-1, reportActivity.dp(150)));
        a6.x_2.i(s0_2.e(reportActivity), null, new SuspendTask(this, reportActivity, null, 21), 3);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        s5.h_2.e(canvas, "canvas");
        super.onDraw(canvas);
        // Returning on an empty list means the NoSuchElementException branch below is never
        // reached.
        if (((List) this.values).isEmpty()) {
            return;
        }
        float width = getWidth();
        float height = getHeight();
        int i = ReportActivity.ZERO;
        // Bars stand on this line; the space below it holds the labels.
        float baseline = height - this.activity.dp(16);
        // In a 150 dp view the baseline is 134 dp from the top and the tallest bar 130 dp high.
        float maxBarHeight = baseline - this.activity.dp(4);
        Iterator it = ((Iterable) this.values).iterator();
        if (!it.hasNext()) {
            throw new NoSuchElementException();
        }
        Pair first = (Pair) it.next();
        // One scale serves all bars: the largest first or second number across every pair.
        int iMax = Math.max(((Number) first.getFirst()).intValue(), ((Number) first.getSecond()).intValue());
        while (it.hasNext()) {
            Pair next = (Pair) it.next();
            iMax = Math.max(iMax, Math.max(((Number) next.getFirst()).intValue(), ((Number) next.getSecond()).intValue()));
        }
        // Clamping to 1 avoids dividing by zero when every number is zero or negative.
        float f = iMax < 1 ? 1.0f : iMax;
        // Each bar is 26% of its slot: 7 entries across 700 px give 100 px slots and 26 px bars.
        float size = width / ((List) this.values).size();
        float f2 = size * 0.26f;
        Paint paint = new Paint(1);
        Paint paint2 = new Paint(1);
        paint2.setTextSize(this.activity.dp(9));
        paint2.setTextAlign(Paint.Align.CENTER);
        paint2.setColor(this.activity.getThemeColor(R.attr.themeTextSecondary));
        Iterator it2 = ((Iterable) this.values).iterator();
        int i2 = 0;
        while (it2.hasNext()) {
            Pair pair = (Pair) it2.next();
            // Slot centre: entry 2 with 100 px slots sits at 250 px.
            float center = (size / 2) + (i2 * size);
            float leftHeight = (((Number) pair.getFirst()).floatValue() * maxBarHeight) / f;
            float rightHeight = (((Number) pair.getSecond()).floatValue() * maxBarHeight) / f;
            int i3 = ReportActivity.ZERO;
            paint.setColor(-12882671);
            // Both bars are offset 1 dp from the centre, leaving a 2 dp gap between a pair; a
            // value equal to the maximum reaches full height.
            canvas.drawRoundRect(new RectF((center - f2) - this.activity.dp(1), baseline - leftHeight, center - this.activity.dp(1), baseline), 4.0f, 4.0f, paint);
            paint.setColor(-1946806);
            canvas.drawRoundRect(new RectF(this.activity.dp(1) + center, baseline - rightHeight, center + f2 + this.activity.dp(1), baseline), 4.0f, 4.0f, paint);
            // Labels sit 3 dp above the bottom edge, inside the 16 dp kept below the baseline.
            canvas.drawText((String) ((List) this.labels).get(i2), center, height - this.activity.dp(3), paint2);
            i2++;
        }
    }
}
