/*
 * Carries the outcome of parsing one file: the rows read, error messages, the source layout used,
 * the detected flag and headerLine. The two-argument constructor sets detected to false and
 * headerLine to 0.
 */
package app.ledger;

import java.util.List;

import g5.t_2;
import s5.h_2;

public final class ImportParseResult {
    public final List<ImportRow> rows;
    public final List<String> errors;
    public final AppearanceMode source;
    public final boolean detected;
    public final int headerLine;

    public ImportParseResult(List rows, List errors, AppearanceMode source, boolean detected, int headerLine) {
        h_2.e(source, "source");
        this.rows = rows;
        this.errors = errors;
        this.source = source;
        this.detected = detected;
        this.headerLine = headerLine;
    }

    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ImportParseResult) {
                ImportParseResult o = (ImportParseResult) other;
                // source is an AppearanceMode constant, so reference comparison is enough for it.
                if (h_2.a(rows, o.rows) && h_2.a(errors, o.errors) && source == o.source && detected == o.detected && headerLine == o.headerLine) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // rows.hashCode() and errors.hashCode() are called directly, so both lists must be
        // non-null whenever a result is hashed.
        int i = rows.hashCode() * 31;
        int i2 = (errors.hashCode() + i) * 31;
        int i3 = (source.hashCode() + i2) * 31;
        int i4 = (Boolean.hashCode(detected) + i3) * 31;
        int i5 = Integer.hashCode(headerLine) + i4;
        return i5;
    }

    public final String toString() {
        return "ImportParseResult(rows=" + rows + ", errors=" + errors + ", source=" + source + ", detected=" + detected + ", headerLine=" + headerLine + ")";
    }

    // Result without rows, carrying only errors
    public ImportParseResult(List errors, AppearanceMode source) {
        this(t_2.b, errors, source, false, 0);
    }
}
