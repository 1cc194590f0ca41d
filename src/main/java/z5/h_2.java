/*
 * Static shortcuts to Kotlin string functions for Java callers; each one fixes some of the
 * arguments that the Kotlin call would otherwise take.
 */
package z5;

import java.util.List;

import kotlin.text.StringsKt;

/** Hands on to kotlin.text.StringsKt (contains, indexOf, isBlank, lines, padStart, removeSuffix, split, take, trim, trimEnd). */
public final class h_2 {
    private h_2() {
    }

    public static boolean E0(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    /**
     * Always case-sensitive; the search starts at startIndex.
     */
    public static int K0(CharSequence text, char c, int startIndex, int mask) {
        return StringsKt.indexOf(text, c, startIndex, false);
    }

    public static int L0(CharSequence text, String string, int startIndex, boolean ignoreCase, int mask) {
        return StringsKt.indexOf(text, string, startIndex, ignoreCase);
    }

    public static boolean N0(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    public static List P0(CharSequence text) {
        return StringsKt.lines(text);
    }

    /**
     * Pads on the left with '0' to a width of 2: "7" becomes "07", while "12" and "123" come back
     * unchanged.
     */
    public static String Q0(String text) {
        return StringsKt.padStart(text, 2, '0');
    }

    public static String U0(String text, CharSequence suffix) {
        return StringsKt.removeSuffix(text, suffix);
    }

    /**
     * A limit of 0 means no limit, and empty pieces are kept: "a,,b" split on "," gives ["a", "",
     * "b"].
     */
    public static List W0(CharSequence text, String[] delimiters) {
        return StringsKt.split(text, delimiters, false, 0);
    }

    public static List X0(CharSequence text, char[] delimiters) {
        return StringsKt.split(text, delimiters, false, 0);
    }

    /**
     * A negative n makes take throw IllegalArgumentException; an n past the end returns the whole
     * text.
     */
    public static String b1(String text, int n) {
        return StringsKt.take(text, n);
    }

    public static CharSequence d1(CharSequence text) {
        return StringsKt.trim(text);
    }

    /**
     * Drops every trailing c, not just one: e1("1.500", '0') gives "1.5".
     */
    public static String e1(String text, char c) {
        return StringsKt.trimEnd(text, new char[]{c});
    }
}
