/*
 * Immutable pair of a non-null date string and that day's total fee, equal only when both fields
 * match.
 */
package app.billing.query;

import kotlin.jvm.internal.Intrinsics;

public final class DailyTrend {
    public final String date;
    public final int totalFee;

    public DailyTrend(String date, int totalFee) {
        Intrinsics.checkNotNullParameter(date, "date");
        this.date = date;
        this.totalFee = totalFee;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DailyTrend)) {
            return false;
        }
        DailyTrend dailyTrend = (DailyTrend) obj;
        if (Intrinsics.areEqual(this.date, dailyTrend.date)) {
            return this.totalFee == dailyTrend.totalFee;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Example: date "a", whose String hash is 97, and totalFee 5 give 97 * 31 + 5 = 3012;
        // larger sums wrap around in int arithmetic.
        return Integer.hashCode(this.totalFee) + (this.date.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "DailyTrend(date=" + this.date + ", totalFee=" + this.totalFee + ")";
    }
}
