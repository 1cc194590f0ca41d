/*
 * Maps int keys to objects with two parallel arrays whose keys stay sorted ascending in the first
 * size slots, so lookups can binary-search. append is the fast path for a key larger than every
 * stored key and hands any other key to insert. insert overwrites an existing key, reuses a
 * tombstoned slot, or shifts the tail right. Both grow keys and values to the same new length, so
 * the two arrays always match in length. getOrDefault treats a TOMBSTONE value as absent.
 */
package app.collections;

public final class SparseMap implements Cloneable {
    /**
     * Marker stored in values; getOrDefault reports a key holding it as missing, and insert may
     * hand its slot to a new key.
     */
    public static final Object TOMBSTONE;
    public int size;
    public int[] keys;
    public Object[] values;

    static {
        TOMBSTONE = new Object();
    }

    public SparseMap() {
        // smallest (2^n - 12) byte size that holds the initial entries
        int capacity = 40;
        int shift = 4;
        while(true) {
            if(shift >= 32) {
                break;
            }
            int candidate = (1 << shift) - 12;
            if(40 <= candidate) {
                capacity = candidate;
                break;
            }
            ++shift;
        }
        // With 40 bytes the loop stops at shift 6 (64 - 12 = 52), so both arrays start with 52 / 4
        // = 13 slots.
        this.keys = new int[capacity / 4];
        this.values = new Object[capacity / 4];
    }

    public final void append(int key, Object value) {
        int count = this.size;
        // A key not above the last one cannot go at the end without breaking sort order, so insert
        // places it, and insert also covers a key already present.
        if(count != 0 && key <= this.keys[count - 1]) {
            this.insert(key, value);
            return;
        }
        if(count >= this.keys.length) {
            // Example: a full map of 13 needs 56 bytes; shift 6 gives 52, which is too small, and
            // shift 7 gives 116, so the arrays grow to 29 slots. If no candidate fits, capacity
            // stays at (count + 1) * 4.
            int capacity = (count + 1) * 4;
            for(int shift = 4; shift < 32; ++shift) {
                int candidate = (1 << shift) - 12;
                if(capacity <= candidate) {
                    capacity = candidate;
                    break;
                }
            }
            int newLength = capacity / 4;
            int[] newKeys = new int[newLength];
            Object[] newValues = new Object[newLength];
            int[] oldKeys = this.keys;
            System.arraycopy(oldKeys, 0, newKeys, 0, oldKeys.length);
            Object[] oldValues = this.values;
            System.arraycopy(oldValues, 0, newValues, 0, oldValues.length);
            this.keys = newKeys;
            this.values = newValues;
        }
        this.keys[count] = key;
        this.values[count] = value;
        this.size = count + 1;
    }

    @Override
    public final Object clone() {
        try {
            SparseMap copy = (SparseMap)super.clone();
            // Cloning the arrays gives the copy its own storage, so adding to either map leaves
            // the other's arrays untouched; the value objects themselves are shared.
            copy.keys = (int[])this.keys.clone();
            copy.values = (Object[])this.values.clone();
            return copy;
        }
        catch(CloneNotSupportedException exception) {
            throw new AssertionError(exception);
        }
    }

    public final Object getOrDefault(int key, Integer fallback) {
        Object value;
        int index = ContainerConstants.binarySearch(this.size, key, this.keys);
        return index < 0 || (value = this.values[index]) == TOMBSTONE ? fallback : value;
    }

    public final void insert(int key, Object value) {
        int index = ContainerConstants.binarySearch(this.size, key, this.keys);
        if(index >= 0) {
            this.values[index] = value;
            return;
        }
        // A negative search result is the complement of the insertion point. If that slot holds a
        // tombstone, the new key can take it in place, because it still sorts between its
        // neighbours.
        int position = ~index;
        if(position < this.size && this.values[position] == SparseMap.TOMBSTONE) {
            this.keys[position] = key;
            this.values[position] = value;
            return;
        }
        int count = this.size;
        if(count >= this.keys.length) {
            int capacity = (count + 1) * 4;
            for(int shift = 4; shift < 32; ++shift) {
                int candidate = (1 << shift) - 12;
                if(capacity <= candidate) {
                    capacity = candidate;
                    break;
                }
            }
            int newLength = capacity / 4;
            int[] newKeys = new int[newLength];
            Object[] newValues = new Object[newLength];
            int[] oldKeys = this.keys;
            System.arraycopy(oldKeys, 0, newKeys, 0, oldKeys.length);
            Object[] oldValues = this.values;
            System.arraycopy(oldValues, 0, newValues, 0, oldValues.length);
            this.keys = newKeys;
            this.values = newValues;
        }
        // Moves entries from position onward one slot right to open a gap; when position equals
        // size, the key simply goes at the end.
        int tail = this.size - position;
        if(tail != 0) {
            int[] keys = this.keys;
            System.arraycopy(keys, position, keys, position + 1, tail);
            Object[] values = this.values;
            System.arraycopy(values, position, values, position + 1, this.size - position);
        }
        this.keys[position] = key;
        this.values[position] = value;
        ++this.size;
    }

    @Override
    public final String toString() {
        int count = this.size;
        if(count <= 0) {
            return "{}";
        }
        StringBuilder builder = new StringBuilder(count * 28);
        builder.append('{');
        for(int i = 0; i < this.size; ++i) {
            if(i > 0) {
                builder.append(", ");
            }
            builder.append(this.keys[i]);
            builder.append('=');
            Object value = this.values[i];
            // A map stored as its own value prints as "(this Map)" instead of recursing into
            // toString without end.
            if(value != this) {
                builder.append(value);
            }
            else {
                builder.append("(this Map)");
            }
        }
        return builder.append('}').toString();
    }
}
