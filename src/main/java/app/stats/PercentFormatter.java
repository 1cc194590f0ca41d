/*
 * Two-argument function that formats the change between two Integers from
 * ReportActivity.percentChange as a signed percent, or "-" when that returns null.
 */
package app.stats;

import com.renmerel.billassistant.ui.stats.ReportActivity;

import java.util.Arrays;
import java.util.Locale;

public final class PercentFormatter implements r5.p_2 {
    @Override
    public final Object f(Object obj, Object obj2) {
        Number numberPercentChange = ReportActivity.percentChange((Integer) obj, (Integer) obj2);
        // Locale.US keeps a dot as decimal mark: 12.34 prints "+12.3%", -5 prints "-5.0%".
        return numberPercentChange != null ? String.format(Locale.US, "%+.1f%%", Arrays.copyOf(new Object[]{Double.valueOf(numberPercentChange.doubleValue())}, 1)) : "-";
    }
}
