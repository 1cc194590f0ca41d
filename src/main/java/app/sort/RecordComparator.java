package app.sort;

import app.billing.query.BillWithCategory;

import java.util.Comparator;

import kotlin.Triple;

/**
 * Orders of the debt screens. 1: counterparty summaries Triple(name, balance, records) by the
 * size of the balance, largest first; 2: one counterparty's records, newest first.
 */
public final class RecordComparator implements Comparator {
    public final int kind;

    public RecordComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object a, Object b) {
        if (kind == 1) {
            int left = Math.abs(((Number) ((Triple) a).getSecond()).intValue());
            int right = Math.abs(((Number) ((Triple) b).getSecond()).intValue());
            return Integer.compare(right, left);
        }
        BillWithCategory left = (BillWithCategory) a;
        BillWithCategory right = (BillWithCategory) b;
        return (right.billDate + " " + right.billTime).compareTo(left.billDate + " " + left.billTime);
    }
}
