/*
 * No-argument action whose mode selects what happens with the report's export data. Each branch
 * asks the activity for buildExportData and does nothing when that returns null. Otherwise it
 * hands a job to a6.x_2.i with s0_2.e of the activity: modes 0 and 1 both start ReportExportJob
 * with the whole triple and the mode as its last argument, and any other mode unpacks the triple
 * into a DateRange and two ReportAggregate values for BackgroundTask2.
 */
package app.stats;

import androidx.lifecycle.s0_2;

import com.renmerel.billassistant.ui.stats.ReportActivity;

import app.bill.work.BackgroundTask2;
import kotlin.Triple;

public final class ReportLoadAction implements r5.a_2 {
    public final int mode;
    public final ReportActivity activity;

    public ReportLoadAction(ReportActivity reportActivity, int i) {
        this.mode = i;
        this.activity = reportActivity;
    }

    @Override
    public final Object a() {
        final ReportActivity reportActivity = this.activity;
        final int i2 = this.mode;
        // Every branch returns this unit value, including when no export data is available.
        kotlin.Unit unit = f5.h_2.a;
        switch (i2) {
            case 0:
                int i4 = ReportActivity.ZERO;
                Triple reportDataBuildExportData = reportActivity.buildExportData();
                if (reportDataBuildExportData != null) {
                    a6.x_2.i(s0_2.e(reportActivity), null, new ReportExportJob(reportActivity, reportDataBuildExportData, null, 0), 3);
                }
                return unit;
            case 1:
                int i5 = ReportActivity.ZERO;
                Triple reportDataBuildExportData2 = reportActivity.buildExportData();
                if (reportDataBuildExportData2 != null) {
                    a6.x_2.i(s0_2.e(reportActivity), null, new ReportExportJob(reportActivity, reportDataBuildExportData2, null, 1), 3);
                }
                return unit;
            default:
                int i6 = ReportActivity.ZERO;
                Triple reportDataBuildExportData3 = reportActivity.buildExportData();
                if (reportDataBuildExportData3 != null) {
                    // The triple holds the range first, then two aggregates; BackgroundTask2 takes
                    // them as aggregate, aggregate, range, with 6 as its last argument.
                    DateRange dateRange = (DateRange) reportDataBuildExportData3.getFirst();
                    ReportAggregate reportAggregate = (ReportAggregate) reportDataBuildExportData3.getSecond();
                    ReportAggregate reportAggregate2 = (ReportAggregate) reportDataBuildExportData3.getThird();
                    a6.x_2.i(s0_2.e(reportActivity), null, new BackgroundTask2(reportActivity, reportAggregate, reportAggregate2, dateRange, null, 6), 3);
                }
                return unit;
        }
    }
}
