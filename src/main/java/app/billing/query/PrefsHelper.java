package app.billing.query;

import android.os.CancellationSignal;

import androidx.sqlite.db.SupportSQLiteProgram;

/**
 * The R8 outline helpers the query package calls: Room's bind-then-signal outline and the data
 * classes' hash steps ((acc + hash) * multiplier).
 */
final class PrefsHelper {
    private PrefsHelper() {
    }

    static CancellationSignal bindLongForSignal(SupportSQLiteProgram query, int index, long value) {
        return common.QueryBinding.bindWithSignal(query, index, value);
    }

    static int mixIntHash(int value, int acc, int multiplier) {
        return (acc + Integer.hashCode(value)) * multiplier;
    }

    static int mixStringHash(String value, int acc, int multiplier) {
        return (acc + value.hashCode()) * multiplier;
    }
}
