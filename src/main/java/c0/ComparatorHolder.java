package c0;

import java.util.Comparator;
import java.util.Map;

import app.billing.query.BillWithCategory;

/**
 * Orderings of the report page: 10 and 12 sort category entries (name to cents) by amount, 11
 * sorts bills by fee; all largest first.
 */
public final class ComparatorHolder implements Comparator<Object> {
    public final int kind;

    public ComparatorHolder(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object a, Object b) {
        if (this.kind == 11) {
            return Integer.compare(((BillWithCategory) b).fee, ((BillWithCategory) a).fee);
        }
        return Long.compare(((Number) ((Map.Entry) b).getValue()).longValue(), ((Number) ((Map.Entry) a).getValue()).longValue());
    }
}
