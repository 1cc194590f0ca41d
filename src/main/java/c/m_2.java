/*
 * Static helpers called once per field, each taking the running value and returning the next one,
 * so a caller chains them in field order.
 */
package c;

/** The outlined steps of Kotlin data-class hashCode/toString: d/e/f = (acc + value.hashCode()) * m; o = sb.append(a).append(b).toString(). */
public final class m_2 {
    private m_2() {
    }

    /**
     * For example d(5, 0, 31) gives (0 + 5) * 31 = 155; the int product can overflow and wrap, as
     * any int hash does.
     */
    public static int d(int value, int acc, int m) {
        return (acc + Integer.hashCode(value)) * m;
    }

    public static int e(long value, int acc, int m) {
        return (acc + Long.hashCode(value)) * m;
    }

    public static int f(String value, int acc, int m) {
        return (acc + value.hashCode()) * m;
    }

    /**
     * Appends to the caller's builder, so the builder keeps both values after the call.
     */
    public static String o(StringBuilder builder, String value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }
}
