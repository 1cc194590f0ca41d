/*
 * Immutable totals for one report period: expense and income sums with their bill counts, a
 * category map, the budget-counted expense and the top bills. ReportLoadAction reads two of these
 * from the export triple next to a DateRange. equals, hashCode and toString use seven fields and
 * skip budgetExpense, which the constructor sets to the same value as budgetUsed, so results are
 * unaffected.
 */
package app.stats;

import java.util.List;

import app.billing.query.BillWithCategory;
import java.util.Map;

import app.task.PrefsHelper;

public final class ReportAggregate {
    public final Map<String, Integer> categoryMap;
    public final int budgetUsed;
    public final int expense;
    public final int expenseCount;
    public final int income;
    public final int incomeCount;
    public final List<BillWithCategory> topBills;
    /** The budget-counted expense under the name the report page reads. */
    public final int budgetExpense;

    /**
     * Argument order is expense, income, expenseCount, incomeCount, categoryMap, budget value,
     * topBills; the budget value fills both budgetUsed and budgetExpense.
     */
    public ReportAggregate(int i, int i2, int i3, int i4, Map<String, Integer> map, int i5, List<BillWithCategory> list) {
        this.expense = i;
        this.income = i2;
        this.expenseCount = i3;
        this.incomeCount = i4;
        this.categoryMap = map;
        this.budgetUsed = i5;
        this.budgetExpense = i5;
        this.topBills = list;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ReportAggregate)) {
            return false;
        }
        ReportAggregate reportAggregate = (ReportAggregate) obj;
        return this.expense == reportAggregate.expense && this.income == reportAggregate.income && this.expenseCount == reportAggregate.expenseCount && this.incomeCount == reportAggregate.incomeCount && this.categoryMap.equals(reportAggregate.categoryMap) && this.budgetUsed == reportAggregate.budgetUsed && this.topBills.equals(reportAggregate.topBills);
    }

    @Override
    public final int hashCode() {
        // Chains expense, income, expenseCount, incomeCount, categoryMap and budgetUsed through
        // PrefsHelper.hashInt with 31, then adds the hash of topBills.
        return this.topBills.hashCode() + PrefsHelper.hashInt(this.budgetUsed, (this.categoryMap.hashCode() + PrefsHelper.hashInt(this.incomeCount, PrefsHelper.hashInt(this.expenseCount, PrefsHelper.hashInt(this.income, Integer.hashCode(this.expense) * 31, 31), 31), 31)) * 31, 31);
    }

    @Override
    public final String toString() {
        int i = this.expense;
        int i2 = this.income;
        int i3 = this.expenseCount;
        int i4 = this.incomeCount;
        Object obj = this.categoryMap;
        int i5 = this.budgetUsed;
        Object obj2 = this.topBills;
        // Uses the short names eCnt, iCnt and catMap and leaves out budgetExpense.
        StringBuilder sbP = new StringBuilder("Agg(expense=");
        sbP.append(i);
        sbP.append(", income=");
        sbP.append(i2);
        sbP.append(", eCnt=");
        sbP.append(i3);
        sbP.append(", iCnt=");
        sbP.append(i4);
        sbP.append(", catMap=");
        sbP.append(obj);
        sbP.append(", budgetUsed=");
        sbP.append(i5);
        sbP.append(", topBills=");
        sbP.append(obj2);
        sbP.append(")");
        return sbP.toString();
    }
}
