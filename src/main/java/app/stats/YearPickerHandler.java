package app.stats;

import android.content.DialogInterface;

import com.renmerel.billassistant.ui.stats.YearlySummaryActivity;

/**
 * The year picker lists the current year first, so item i is currentYear - i.
 */
public final class YearPickerHandler implements DialogInterface.OnClickListener {
    public final YearlySummaryActivity activity;
    public final int currentYear;

    public YearPickerHandler(YearlySummaryActivity activity, int currentYear) {
        this.activity = activity;
        this.currentYear = currentYear;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.selectedYear = this.currentYear - which;
        this.activity.renderYearHeader();
    }
}
