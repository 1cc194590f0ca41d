/*
 * MONTH pages back month by month; RECENT grows the page size.
 */
package app.export;

public enum ReportPeriod {
    RECENT,
    MONTH;

    ReportPeriod() {
    }
}
