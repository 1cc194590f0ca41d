/*
 * Holds what a suspended BillsStatsActivity.buildBudgetCard call keeps between steps: the
 * activity, budget, amount, label and delivered result, with l passing this same object back into
 * buildBudgetCard.
 */
package app.stats;

import com.renmerel.billassistant.data.db.entity.Budget;
import com.renmerel.billassistant.ui.stats.BillsStatsActivity;

public final class BillsStatsContinuation extends l5.c_2 {
    public final BillsStatsActivity activity;
    public BillsStatsActivity currentActivity;
    public Budget budget;
    public long budgetAmount;
    public String label;
    public Object result;
    public int state;

    public BillsStatsContinuation(BillsStatsActivity billsStatsActivity, l5.c_2 continuation) {
        super(continuation);
        this.activity = billsStatsActivity;
    }

    // Resumes the suspended call with the delivered result.
    @Override
    public final Object l(Object obj) {
        this.result = obj;
        // Setting the sign bit leaves the lower bits of state unchanged, and buildBudgetCard then
        // gets a null second argument and this object as its last argument.
        this.state |= Integer.MIN_VALUE;
        return BillsStatsActivity.buildBudgetCard(this.activity, null, this);
    }
}
