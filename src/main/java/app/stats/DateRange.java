/*
 * Immutable value for one reporting period: its first and last day, a display label, the
 * year-month keys it covers, a year string and whether it is the current period. equals, hashCode
 * and toString each use all six fields, so two ranges built from the same values compare and hash
 * alike.
 */
package app.stats;

import java.util.List;

import app.task.PrefsHelper;

public final class DateRange {
    public final boolean isCurrent;
    public final String label;
    public final String start;
    public final String end;
    public final List<String> yearMonths;
    public final String yearStr;

    /** The first day of the range ("yyyy-MM-dd"). */
    public final String getStartDate() {
        return this.start;
    }

    /** The last day of the range ("yyyy-MM-dd"). */
    public final String getEndDate() {
        return this.end;
    }

    /**
     * Argument order is start, end, label, year-month list, year string, current flag; only
     * yearStr goes through s5.h_2.e before the fields are stored.
     */
    public DateRange(String str, String str2, String str3, List<String> list, String str4, boolean z7) {
        s5.h_2.e(str4, "yearStr");
        this.start = str;
        this.end = str2;
        this.label = str3;
        this.yearMonths = list;
        this.yearStr = str4;
        this.isCurrent = z7;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DateRange)) {
            return false;
        }
        DateRange dateRange = (DateRange) obj;
        return s5.h_2.a(this.start, dateRange.start) && s5.h_2.a(this.end, dateRange.end) && s5.h_2.a(this.label, dateRange.label) && s5.h_2.a(this.yearMonths, dateRange.yearMonths) && s5.h_2.a(this.yearStr, dateRange.yearStr) && this.isCurrent == dateRange.isCurrent;
    }

    @Override
    public final int hashCode() {
        // Folds start, end, label, yearMonths and yearStr in that order through
        // PrefsHelper.hashString with 31 as the multiplier argument, then adds the hash of
        // isCurrent.
        return Boolean.hashCode(this.isCurrent) + PrefsHelper.hashString(this.yearStr, (this.yearMonths.hashCode() + PrefsHelper.hashString(this.label, PrefsHelper.hashString(this.end, this.start.hashCode() * 31, 31), 31)) * 31, 31);
    }

    @Override
    public final String toString() {
        String str = this.start;
        String str2 = this.end;
        String str3 = this.label;
        List<String> list = this.yearMonths;
        String str4 = this.yearStr;
        boolean z7 = this.isCurrent;
        StringBuilder sb = new StringBuilder("Range(start=");
        sb.append(str);
        sb.append(", end=");
        sb.append(str2);
        sb.append(", label=");
        sb.append(str3);
        // The year-month list is printed under the short name ymList.
        sb.append(", ymList=");
        sb.append(list);
        sb.append(", yearStr=");
        sb.append(str4);
        sb.append(", isCurrent=");
        sb.append(z7);
        sb.append(")");
        return sb.toString();
    }
}
