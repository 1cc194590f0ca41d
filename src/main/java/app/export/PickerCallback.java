/*
 * Applies a picked year and month to one of two screens, with kind choosing which. Kind 0 resets
 * BillsDetailActivity to monthly grouping on the picked month, updates the action bar title and
 * reloads bills. The other kind sets BillsStatsActivity's month, clears budgetLedgerId, reloads
 * data and refreshes the active tab. Both return the kotlin.Unit held in f5.h_2.a.
 */
package app.export;

import com.renmerel.billassistant.ui.detail.BillsDetailActivity;
import com.renmerel.billassistant.ui.stats.BillsStatsActivity;

import app.base.BaseThemedActivity;
import app.task.BackgroundTask;

import databinding.ActivityStatsBinding;

import java.text.DecimalFormat;

public final class PickerCallback implements r5.p_2 {
    public final int kind;
    public final BaseThemedActivity owner;

    public PickerCallback(BaseThemedActivity owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Object f(Object obj1, Object obj2) {
        var kind = this.kind;
        kotlin.Unit rv = f5.h_2.a;
        var owner = this.owner;
        switch (kind) {
            case 0: {
                var activity = (BillsDetailActivity) owner;
                var year = (Integer) obj1;
                Integer month = (Integer) obj2;
                // selectedMonth, initialMonth and currentMonth all get the same "year-month"
                // string, so the three agree after a pick.
                var monthStr = year + "-" + BillsDetailActivity.twoDigitFormat.format(month);
                activity.selectedMonth = monthStr;
                activity.initialMonth = monthStr;
                activity.currentMonth = monthStr;
                // maxMonth is cleared and pendingReload set false before loadBills, so the reload
                // starts from just this month.
                activity.maxMonth = null;
                activity.groupMode = GroupMode.MONTH;
                activity.pendingReload = false;
                androidx.appcompat.app.ActionBar ab = activity.getSupportActionBar();
                if (ab != null) {
                    ab.setTitle(activity.selectedMonth);
                }
                activity.loadBills();
                break;
            }
            default: {
                var year = (Integer) obj1;
                Integer month = (Integer) obj2;
                var activity = (BillsStatsActivity) owner;
                // DecimalFormat("00") pads the month, so year 2024 and month 3 give "2024-03".
                activity.currentMonth = year + "-" + new DecimalFormat("00").format(month);
                activity.updateMonthLabel();
                activity.budgetLedgerId = null;
                activity.loadData();
                // Only tabs 1 and 2 need extra work; for any other tab loadData alone is enough.
                switch (activity.tabIndex) {
                    case 1: {
                        var sc = ((ActivityStatsBinding) activity.getBinding()).content;
                        sc.containerChart.removeAllViews();
                        // The chart container is emptied first, then BackgroundTask kind 18 is
                        // posted to scrollChart, so it runs on a later pass of the view's message
                        // queue.
                        sc.scrollChart.post(new BackgroundTask(activity, 18, sc));
                        break;
                    }
                    case 2: {
                        activity.loadOverview();
                        break;
                    }
                }
                break;
            }
        }
        return rv;
    }
}
