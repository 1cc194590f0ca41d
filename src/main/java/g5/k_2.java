/*
 * Static forwarders to the Kotlin collection extension functions, so that Java code can call them
 * as plain static methods. Each method returns exactly what the library call returns; A0 and H0
 * additionally cast that result to ArrayList.
 */
package g5;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/** Hands on to kotlin.collections.CollectionsKt (plus, sorted, sortedWith, take, drop, toList, toSet, first, getOrNull, joinToString). */
public final class k_2 {
    private k_2() {
    }

    /**
     * Returns a new list made of the collection's elements followed by the elements; the cast
     * requires the library to return an ArrayList.
     */
    public static ArrayList A0(Collection collection, Iterable elements) {
        return (ArrayList) CollectionsKt.plus(collection, elements);
    }

    /**
     * Sorts by natural order into a new list, so the elements must be Comparable.
     */
    public static List C0(Iterable iterable) {
        return CollectionsKt.sorted(iterable);
    }

    public static List D0(Iterable iterable, Comparator comparator) {
        return CollectionsKt.sortedWith(iterable, comparator);
    }

    /**
     * Takes the first n elements, or all of them when n is larger than the size; a negative n
     * throws IllegalArgumentException.
     */
    public static List E0(Iterable iterable, int n) {
        return CollectionsKt.take(iterable, n);
    }

    public static List G0(Iterable iterable) {
        return CollectionsKt.toList(iterable);
    }

    public static ArrayList H0(Collection collection) {
        return (ArrayList) CollectionsKt.toMutableList(collection);
    }

    public static Set J0(Iterable iterable) {
        return CollectionsKt.toSet(iterable);
    }

    /**
     * Skips the first n elements, so dropping 2 from [a, b, c] gives [c]; a negative n throws
     * IllegalArgumentException.
     */
    public static List r0(Iterable iterable, int n) {
        return CollectionsKt.drop(iterable, n);
    }

    /**
     * Throws NoSuchElementException on an empty list, whereas t0 returns null in that case.
     */
    public static Object s0(List list) {
        return CollectionsKt.first(list);
    }

    public static Object t0(List list) {
        return CollectionsKt.firstOrNull(list);
    }

    /**
     * Returns null when the index is out of range; for a list of size 3, index 3 and index -1 both
     * give null.
     */
    public static Object u0(List list, int index) {
        return CollectionsKt.getOrNull(list, index);
    }

    /** joinToString(separator, transform); bit 5 of mask = transform left out. */
    public static String x0(Iterable iterable, CharSequence separator, Function1 transform, int mask) {
        // Uses an empty prefix and postfix and a limit of -1, which means no limit. For example,
        // [1, 2, 3] with separator ", " and bit 32 set joins the toString values into "1, 2, 3".
        return CollectionsKt.joinToString(iterable, separator, "", "", -1, "...", (mask & 32) != 0 ? null : transform);
    }

    public static List z0(Collection collection, Object element) {
        return CollectionsKt.plus(collection, element);
    }
}
