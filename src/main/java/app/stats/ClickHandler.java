package app.stats;

import android.view.View;

import com.renmerel.billassistant.ui.stats.YearlySummaryActivity;

/**
 * Taps on the yearly summary's year labels (0 the toolbar year, 1 the header year) open the year
 * picker.
 */
public final class ClickHandler implements View.OnClickListener {
    public final YearlySummaryActivity activity;
    public final int kind;

    public ClickHandler(YearlySummaryActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        this.activity.showYearPicker();
    }
}
