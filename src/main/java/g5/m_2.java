/*
 * Gives Java code a capacity hint for a new collection, taken from an iterable's size.
 */
package g5;

import kotlin.collections.CollectionsKt;

/** Hands on to kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10). */
public final class m_2 {
    private m_2() {
    }

    public static int p0(Iterable iterable) {
        // Returns the size for a Collection, such as 5 for a five-element list, and 10 for any
        // other Iterable.
        return CollectionsKt.collectionSizeOrDefault(iterable, 10);
    }
}
