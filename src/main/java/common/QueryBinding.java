package common;

import android.os.CancellationSignal;

import q1.s_2;

/** Room's generated outline: binds a long argument and hands back a new CancellationSignal. */
public final class QueryBinding {
    private QueryBinding() {
    }

    public static CancellationSignal bindWithSignal(s_2 query, int index, long value) {
        query.o(value, index);
        return new CancellationSignal();
    }
}
