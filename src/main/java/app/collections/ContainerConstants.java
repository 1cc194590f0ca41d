package app.collections;

import java.util.Arrays;

/** Stands for androidx.collection.ContainerHelpers (package-private there): empty arrays and the sorted-key search, handed on to java.util.Arrays. */
public final class ContainerConstants {
    public static final int[] EMPTY_INTS = new int[0];
    public static final Object[] EMPTY_OBJECTS = new Object[0];

    private ContainerConstants() {
    }

    /** Index of key in keys[0..size), or ~insertionPoint when absent. */
    public static int binarySearch(int size, int key, int[] keys) {
        return Arrays.binarySearch(keys, 0, size, key);
    }
}
