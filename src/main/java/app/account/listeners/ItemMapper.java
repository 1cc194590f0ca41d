/*
 * Maps one value to another according to the kind set at construction, wherever an l_2 is
 * expected. Kinds 0–2 read a field of an AccountItem, 3 and 4 compute two-decimal numbers, and 5–7
 * format a byte as hex.
 */
package app.account.listeners;

import com.renmerel.billassistant.data.db.entity.AccountItem;

import app.stats.ReportAggregate;
import r5.l_2;

import java.util.Arrays;

public final class ItemMapper implements l_2 {
    public final int kind;

    public ItemMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object h(Object obj) {
        switch (this.kind) {
            case 0:
                return Integer.valueOf(((AccountItem) obj).getType());
            case 1:
                return Integer.valueOf(((AccountItem) obj).getSortOrder());
            case 2:
                return Long.valueOf(((AccountItem) obj).getId());
            case 3:
                // Divides by 100 and rounds to two places: 1234 gives 12.34.
                return Double.valueOf(Math.round((((Integer) obj).intValue() / 100.0d) * 100.0d) / 100.0d);
            case 4:
                ReportAggregate reportAggregate = (ReportAggregate) obj;
                int income = reportAggregate.income;
                if (income > 0) {
                    // A percentage with two decimals: income 3000 and expense 1000 give
                    // round(6666.67) = 6667, so 66.67. Income of 0 or less returns 0.0 instead of
                    // dividing.
                    return Double.valueOf(Math.round(((income - reportAggregate.expense) * 10000.0d) / income) / 100.0d);
                }
                return Double.valueOf(0.0d);
            case 5:
                // Gives two lowercase hex digits; a negative byte such as -1 prints as ff.
                return String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(((Byte) obj).byteValue())}, 1));
            case 6:
                return String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(((Byte) obj).byteValue())}, 1));
            case 7:
                return String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(((Byte) obj).byteValue())}, 1));
            default:
                return "?";
        }
    }
}
