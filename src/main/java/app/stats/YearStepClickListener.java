/*
 * Click handler that steps the report period by one: mode 0 decrements the activity's
 * periodOffset, any other mode increments it, and either way refresh is called afterwards.
 * periodOffset has no bound in this code, so repeated taps keep moving further from the current
 * period.
 */
package app.stats;

import android.view.View;

import com.renmerel.billassistant.ui.stats.ReportActivity;

public final class YearStepClickListener implements View.OnClickListener {
    public final int mode;
    public final ReportActivity activity;

    public YearStepClickListener(ReportActivity reportActivity, int i) {
        this.mode = i;
        this.activity = reportActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        ReportActivity reportActivity = this.activity;
        switch (i) {
            case 0:
                int i2 = ReportActivity.ZERO;
                s5.h_2.e(reportActivity, "this$0");
                reportActivity.periodOffset--;
                reportActivity.refresh();
                return;
            default:
                int i3 = ReportActivity.ZERO;
                s5.h_2.e(reportActivity, "this$0");
                reportActivity.periodOffset++;
                reportActivity.refresh();
                return;
        }
    }
}
