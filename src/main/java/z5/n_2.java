/*
 * v0 returns null, not an exception, for text that is not a number.
 */
package z5;

import kotlin.text.StringsKt;

/** Hands on to kotlin.text.StringsKt.toDoubleOrNull. */
public final class n_2 {
    private n_2() {
    }

    public static Double v0(String text) {
        return StringsKt.toDoubleOrNull(text);
    }
}
