package c;

import app.task.PrefsHelper;

/** Hands on to app.task.PrefsHelper: the data-class hash steps and toString tail under their short names. */
public final class m_2 {
    private m_2() {
    }

    public static int d(int value, int acc, int multiplier) {
        return PrefsHelper.hashInt(value, acc, multiplier);
    }

    public static int e(long value, int acc, int multiplier) {
        return PrefsHelper.hashLong(value, acc, multiplier);
    }

    public static int f(String value, int acc, int multiplier) {
        return PrefsHelper.hashString(value, acc, multiplier);
    }

    public static String o(StringBuilder sb, String value, String suffix) {
        return PrefsHelper.appendTail(sb, value, suffix);
    }
}
