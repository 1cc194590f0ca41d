/*
 * Lengths a reporting period can span: month, quarter, half year or year.
 */
package app.stats;

public enum PeriodType {
    MONTH,
    QUARTER,
    HALF,
    YEAR
}
