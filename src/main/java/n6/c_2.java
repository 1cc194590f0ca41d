/*
 * Gives each thread its own lazily created object, chosen by kind, so callers on different threads
 * never share one SimpleDateFormat or Random instance.
 */
package n6;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Random;

/** Per-thread HTTP date format (0) or per-thread Random (other values). */
public final class c_2 extends ThreadLocal {

    public final int a;

    public c_2(int kind) {
        this.a = kind;
    }

    @Override // java.lang.ThreadLocal
    public final Object initialValue() {
        switch (a) {
            case 0: {
                // Locale.US keeps English day and month names, non-lenient parsing rejects
                // out-of-range fields, and the zone is fixed to UTC to match the literal GMT.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
                simpleDateFormat.setLenient(false);
                simpleDateFormat.setTimeZone(okhttp3.internal.Util.UTC);
                return simpleDateFormat;
            }
            default:
                return new Random();
        }
    }
}
