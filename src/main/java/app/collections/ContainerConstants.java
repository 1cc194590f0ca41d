package app.collections;

import java.util.Arrays;

/** Stands for androidx.collection.ContainerHelpers (package-private there): the sorted-key search, handed on to java.util.Arrays. */
public final class ContainerConstants {
    private ContainerConstants() {
    }

    /** Index of key in keys[0..size), or ~insertionPoint when absent. */
    public static int binarySearch(int size, int key, int[] keys) {
        return Arrays.binarySearch(keys, 0, size, key);
    }
}
