package app.stats;

import java.util.List;

/**
 * What the yearly share card shows: the year, its expense and income totals (cents), their bill
 * counts and the top categories (kotlin.Pair of name and amount).
 */
public final class YearlyShareParams {
    public final int year;
    public final int expense;
    public final int income;
    public final int expensex;
    public final int incomex;
    public final List topcategories;

    public YearlyShareParams(int year, int expense, int income, int expenseCount, int incomeCount, List topCategories) {
        this.year = year;
        this.expense = expense;
        this.income = income;
        this.expensex = expenseCount;
        this.incomex = incomeCount;
        this.topcategories = topCategories;
    }
}
