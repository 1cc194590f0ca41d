/*
 * Static case-sensitive shortcuts for replacing text and for prefix and suffix tests; only D0 lets
 * the caller ask for ignoreCase.
 */
package z5;

import kotlin.text.StringsKt;

/** Hands on to kotlin.text.StringsKt (replace, startsWith, endsWith). */
public final class p_2 {
    private p_2() {
    }

    public static String A0(String text, char oldChar, char newChar) {
        return StringsKt.replace(text, oldChar, newChar, false);
    }

    /**
     * Replaces every occurrence: B0("1,234,567", ",", "") gives "1234567".
     */
    public static String B0(String text, String oldValue, String newValue) {
        return StringsKt.replace(text, oldValue, newValue, false);
    }

    public static boolean D0(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }

    public static boolean x0(String text, String suffix) {
        return StringsKt.endsWith(text, suffix, false);
    }
}
