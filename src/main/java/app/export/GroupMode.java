package app.export;

/**
 * The grouping modes of the bills detail list under the name the month picker uses.
 */
public final class GroupMode {
    public static final ReportPeriod MONTH = ReportPeriod.MONTH;

    private GroupMode() {
    }
}
