/*
 * Keeps the suspended state of ReportActivity.loadReportData: l stores the delivered value, sets
 * the sign bit of labelCount and calls loadReportData again with two null arguments and this
 * object.
 */
package app.stats;

import com.renmerel.billassistant.ui.stats.ReportActivity;

public final class ReportContinuation extends l5.c_2 {
    public final ReportActivity activity;
    public int labelCount;
    public Object value;

    public ReportContinuation(ReportActivity reportActivity, l5.c_2 continuation) {
        super(continuation);
        this.activity = reportActivity;
    }

    // Resumes the suspended call with the delivered result.
    @Override
    public final Object l(Object obj) {
        this.value = obj;
        this.labelCount |= Integer.MIN_VALUE;
        return ReportActivity.loadReportData(this.activity, null, null, this);
    }
}
