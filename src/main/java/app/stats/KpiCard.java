package app.stats;

/**
 * One cell of the report's KPI grid: label, value, change against the previous period and the
 * change's colour.
 */
public final class KpiCard {
    public final String title;
    public final String value;
    public final String change;
    public final int color;

    public KpiCard(String title, String value, String change, int color) {
        this.title = title;
        this.value = value;
        this.change = change;
        this.color = color;
    }
}
