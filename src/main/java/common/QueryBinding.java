package common;

import android.os.CancellationSignal;

import androidx.sqlite.db.SupportSQLiteProgram;

/** Room's generated outline: binds a long argument and hands back a new CancellationSignal. */
public final class QueryBinding {
    private QueryBinding() {
    }

    public static CancellationSignal bindWithSignal(SupportSQLiteProgram query, int index, long value) {
        query.bindLong(index, value);
        return new CancellationSignal();
    }
}
