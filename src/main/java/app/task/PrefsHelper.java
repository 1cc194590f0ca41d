/*
 * Gathers many entry points with matching signatures that all forward to a few bodies: step for
 * object and string hashes, hashInt and hashLong for primitives, appendTail for toString endings,
 * plain + for concatenation, prefs for every preference read and bindLongForSignal for Room
 * queries. The aliases add nothing to their targets, so changing a body changes every name that
 * forwards to it. Preference reads go through the static appContext, which must be set before the
 * first call.
 */
package app.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.CancellationSignal;

import androidx.sqlite.db.SupportSQLiteProgram;

/**
 * Shared static helpers: data-class hash and toString steps, string concatenation, reads of the
 * app's preference files and the Room bind-then-signal step, under the names their callers use.
 */
public final class PrefsHelper {
    /** The application context, set by BillAssistantApp.onCreate before anything reads preferences. */
    public static Context appContext;

    private PrefsHelper() {
    }

    // ---- hash steps: (acc + hash(value)) * multiplier, a null value hashing to 0 ----

    private static int step(Object value, int acc, int multiplier) {
        // One step of a data-class hash: add the value's hash to the running total, then multiply,
        // with int overflow wrapping silently. For example, step("a", 1, 31) gives (1 + 97) * 31 =
        // 3038, and a null value gives acc * multiplier.
        return (acc + (value == null ? 0 : value.hashCode())) * multiplier;
    }

    /**
     * Works the same as step for any object; the String overloads below differ only in their
     * declared parameter type.
     */
    public static int hashCombine(Object value, int acc, int multiplier) {
        return step(value, acc, multiplier);
    }

    public static int hashString(String value, int acc, int multiplier) {
        return step(value, acc, multiplier);
    }

    public static int mixStringHash(String value, int acc, int multiplier) {
        return step(value, acc, multiplier);
    }

    public static int combineStringHash(String value, int acc, int multiplier) {
        return step(value, acc, multiplier);
    }

    public static int hashWith(String value, int acc, int multiplier) {
        return step(value, acc, multiplier);
    }

    public static int f(String value, int acc, int multiplier) {
        return step(value, acc, multiplier);
    }

    public static int hashInt(int value, int acc, int multiplier) {
        // Integer.hashCode is the int itself, so hashInt(5, 0, 31) is (0 + 5) * 31 = 155.
        return (acc + Integer.hashCode(value)) * multiplier;
    }

    public static int hashCombineInt(int value, int acc, int multiplier) {
        return hashInt(value, acc, multiplier);
    }

    public static int mixIntHash(int value, int acc, int multiplier) {
        return hashInt(value, acc, multiplier);
    }

    public static int combineIntHash(int value, int acc, int multiplier) {
        return hashInt(value, acc, multiplier);
    }

    public static int d(int value, int acc, int multiplier) {
        return hashInt(value, acc, multiplier);
    }

    public static int hashLong(long value, int acc, int multiplier) {
        // Long.hashCode XORs the high and low 32 bits, so a small non-negative long hashes like
        // the int of the same value: hashLong(5L, 0, 31) is 155.
        return (acc + Long.hashCode(value)) * multiplier;
    }

    public static int hashCombineLong(long value, int acc, int multiplier) {
        return hashLong(value, acc, multiplier);
    }

    public static int combineLongHash(long value, int acc, int multiplier) {
        return hashLong(value, acc, multiplier);
    }

    // ---- toString tails and concatenation ----

    public static String appendTail(StringBuilder sb, String value, String suffix) {
        // Appends the last field value and the closing text to a builder the caller has already
        // filled, then returns the whole string; the builder keeps what was appended.
        return sb.append(value).append(suffix).toString();
    }

    public static String appendWithSuffix(StringBuilder sb, String value, String suffix) {
        return appendTail(sb, value, suffix);
    }

    public static String finishString(StringBuilder sb, String value, String suffix) {
        return appendTail(sb, value, suffix);
    }

    public static String concat(String a, String b) {
        // A null argument is joined as the text "null", as with any Java string +.
        return a + b;
    }

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }

    public static String concatThree(String a, String b, String c) {
        return a + b + c;
    }

    public static String join(String a, String b) {
        return a + b;
    }

    public static String join(String a, String b, String c) {
        return a + b + c;
    }

    public static String joinThree(String a, String b, String c) {
        return a + b + c;
    }

    public static String wrap(String a, String b, String c) {
        return a + b + c;
    }

    public static String buildAuthority(String packageName, String suffix) {
        // The two parts are joined with no separator, so any separator that is needed must already
        // be in suffix.
        return packageName + suffix;
    }

    /** lerp as InterpolatorUtils calls it: (end, start, fraction, start) -> start + fraction * (end - start). */
    public static float interpolate(float end, float start, float fraction, float base) {
        // start appears only in the difference and base is the offset, so a caller passing start
        // twice gets the usual lerp: interpolate(10, 2, 0.5f, 2) = 2 + 0.5 * 8 = 6.
        return base + fraction * (end - start);
    }

    // ---- preferences of the application; the message argument is unused ----

    public static SharedPreferences prefs(String fileName, int mode, String message) {
        // Every preference read ends here; appContext must already be set, or the call throws a
        // NullPointerException.
        return appContext.getSharedPreferences(fileName, mode);
    }

    public static SharedPreferences get(String fileName, int mode, String message) {
        return prefs(fileName, mode, message);
    }

    public static SharedPreferences getPrefs(String fileName, int mode, String message) {
        return prefs(fileName, mode, message);
    }

    public static SharedPreferences getPreferences(String fileName, int mode, String message) {
        return prefs(fileName, mode, message);
    }

    public static SharedPreferences getSharedPreferences(String fileName, int mode, String message) {
        return prefs(fileName, mode, message);
    }

    public static String getString(String fileName, int mode, String message, String key, String defaultValue) {
        // A missing key yields defaultValue, which may itself be null.
        return prefs(fileName, mode, message).getString(key, defaultValue);
    }

    public static String getPrefString(String fileName, int mode, String message, String key, String defaultValue) {
        return getString(fileName, mode, message, key, defaultValue);
    }

    public static String readString(String fileName, int mode, String message, String key, String defaultValue) {
        return getString(fileName, mode, message, key, defaultValue);
    }

    public static String getPref(String fileName, int mode, String message, String key, String defaultValue) {
        return getString(fileName, mode, message, key, defaultValue);
    }

    public static String getStringPref(String fileName, int mode, String message, String key, String defaultValue) {
        return getString(fileName, mode, message, key, defaultValue);
    }

    public static String prefString(String fileName, int mode, String message, String key, String defaultValue) {
        return getString(fileName, mode, message, key, defaultValue);
    }

    // ---- Room: bind the argument, then a fresh signal for the query ----

    public static CancellationSignal bindLongForSignal(SupportSQLiteProgram query, int index, long value) {
        // The value is bound before the signal is created, so the query already holds its argument
        // by the time the caller uses the signal.
        query.bindLong(index, value);
        // Each call creates a new signal, so cancelling one query never cancels another.
        return new CancellationSignal();
    }

    public static CancellationSignal bindLongWithSignal(SupportSQLiteProgram query, int index, long value) {
        return bindLongForSignal(query, index, value);
    }
}
