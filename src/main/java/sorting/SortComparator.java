package sorting;

import java.util.Comparator;
import java.util.Map;

/**
 * Orders map entries by their numeric value, largest first (category totals).
 */
public final class SortComparator implements Comparator<Map.Entry> {
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Map.Entry a, Map.Entry b) {
        return Long.compare(((Number) b.getValue()).longValue(), ((Number) a.getValue()).longValue());
    }
}
