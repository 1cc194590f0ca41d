/*
 * Wraps one SupportSQLiteStatement so callers can bind each value by its 1-based placeholder
 * position and then run the statement; c() returns how many rows the UPDATE or DELETE changed.
 */
package v1;

import androidx.sqlite.db.SupportSQLiteStatement;

/** Hands on to androidx.sqlite.db.SupportSQLiteStatement: t/o = bindString/bindLong (value first), c = executeUpdateDelete. */
public final class j {
    public final SupportSQLiteStatement statement;

    public j(SupportSQLiteStatement statement) {
        this.statement = statement;
    }

    public final void t(String value, int index) {
        statement.bindString(index, value);
    }

    public final void o(long value, int index) {
        statement.bindLong(index, value);
    }

    public final int c() {
        return statement.executeUpdateDelete();
    }
}
