package app.core2;

public abstract class PlanDefaults {

    /**
     * Declared final and set to null, so it always reads as null.
     */
    public static final Object placeholder = null;

    static {
        f5.b_2[] pairArr = {
            new f5.b_2("trial", 7L),
            new f5.b_2("reward", 7L),
            new f5.b_2("month", 7L),
            new f5.b_2("year", 15L),
            new f5.b_2("lifetime", 60L)
        };
        // The resulting map is not kept.
        g5.x_2.O(pairArr);
    }
}
