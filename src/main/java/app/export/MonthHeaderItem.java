package app.export;

/**
 * Month header row of the bills detail list: the month ("yyyy-MM") and its expense and income
 * totals in cents.
 */
public final class MonthHeaderItem extends BillListItem {
    public final String month;
    public final long expense;
    public final long income;

    public MonthHeaderItem(String month, long expense, long income) {
        this.month = month;
        this.expense = expense;
        this.income = income;
    }
}
