/*
 * Defines two null constants and, when the class loads, builds a map from plan names to long
 * values that is then dropped.
 */
package app.core2;

import kotlin.Pair;

public abstract class PlanDefaults {

    public static final Object placeholder = null;
    public static final Object INSTANCE = null;

    static {
        Pair[] pairArr = {
            new Pair("trial", 7L),
            new Pair("reward", 7L),
            new Pair("month", 7L),
            new Pair("year", 15L),
            new Pair("lifetime", 60L)
        };
        // The resulting map is not kept.
        kotlin.collections.MapsKt.mapOf(pairArr);
    }
}
