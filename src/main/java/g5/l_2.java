/*
 * Static forwarders to Kotlin list helpers: building read-only and mutable lists from arrays, the
 * last valid index, and the index overflow error.
 */
package g5;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** Hands on to kotlin.collections.CollectionsKt (listOf, mutableListOf, lastIndex, throwIndexOverflow). */
public final class l_2 {
    private l_2() {
    }

    /**
     * Returns size minus one, so an empty list gives -1 and a list of 4 elements gives 3.
     */
    public static int k0(List list) {
        return CollectionsKt.getLastIndex(list);
    }

    public static List l0(Object[] elements) {
        return CollectionsKt.listOf(elements);
    }

    public static List m0(Object[] elements) {
        return CollectionsKt.mutableListOf(elements);
    }

    /**
     * Never returns normally: the library call always throws ArithmeticException.
     */
    public static void o0() {
        CollectionsKt.throwIndexOverflow();
    }
}
