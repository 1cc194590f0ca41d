/*
 * Presents one side of a WorkRequestBuilder as a java.util.Collection, chosen by the selector 1
 * that is passed to entryAt, toArray and ValuesIterator. Reads and removals go straight to the
 * builder, so changes show up in both, while add and addAll always throw. Lookups go through
 * indexOfValue, and bulk removal walks the entries by position.
 */
package app.collections;

import app.tasks.WorkRequestBuilder;

import java.util.Collection;
import java.util.Iterator;

public final class ValuesCollection implements Collection {
    public final WorkRequestBuilder source;

    public ValuesCollection(WorkRequestBuilder source) {
        this.source = source;
    }

    @Override  // java.util.Collection
    public final boolean add(Object object) {
        throw new UnsupportedOperationException();
    }

    @Override  // java.util.Collection
    public final boolean addAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override  // java.util.Collection
    public final void clear() {
        // Empties the whole builder, not just a copy of its values.
        this.source.clear();
    }

    @Override  // java.util.Collection
    public final boolean contains(Object object) {
        return this.source.indexOfValue(object) >= 0;
    }

    @Override  // java.util.Collection
    public final boolean containsAll(Collection collection) {
        for(Object object: collection) {
            // An empty argument collection never enters this loop, so containsAll returns true for
            // it.
            if(!this.contains(object)) {
                return false;
            }
        }
        return true;
    }

    @Override  // java.util.Collection
    public final boolean isEmpty() {
        return this.source.size() == 0;
    }

    @Override  // java.util.Collection
    public final Iterator iterator() {
        return new ValuesIterator(this.source, 1);
    }

    @Override  // java.util.Collection
    public final boolean remove(Object object) {
        WorkRequestBuilder source = this.source;
        // Removes only the single entry at the index indexOfValue returns; any other equal values
        // stay.
        int index = source.indexOfValue(object);
        if(index >= 0) {
            source.removeAt(index);
            return true;
        }
        return false;
    }

    @Override  // java.util.Collection
    public final boolean removeAll(Collection collection) {
        WorkRequestBuilder source = this.source;
        int count = source.size();
        boolean changed = false;
        for(int i = 0; i < count; ++i) {
            if(collection.contains(source.entryAt(i, 1))) {
                source.removeAt(i);
                // After a removal, i and count both step back, so the entry now at position i is
                // tested next and the bound follows the smaller size.
                --i;
                --count;
                changed = true;
            }
        }
        return changed;
    }

    @Override  // java.util.Collection
    public final boolean retainAll(Collection collection) {
        WorkRequestBuilder source = this.source;
        int count = source.size();
        boolean changed = false;
        for(int i = 0; i < count; ++i) {
            // Same walk as removeAll with the test inverted: entries whose value the argument
            // lacks are the ones removed.
            if(!collection.contains(source.entryAt(i, 1))) {
                source.removeAt(i);
                --i;
                --count;
                changed = true;
            }
        }
        return changed;
    }

    @Override  // java.util.Collection
    public final int size() {
        return this.source.size();
    }

    @Override  // java.util.Collection
    public final Object[] toArray(Object[] array) {
        return this.source.toArray(array, 1);
    }

    @Override  // java.util.Collection
    public final Object[] toArray() {
        WorkRequestBuilder source = this.source;
        int count = source.size();
        // Fills a fresh array of exactly size() slots, one value per position.
        Object[] array = new Object[count];
        for(int i = 0; i < count; ++i) {
            array[i] = source.entryAt(i, 1);
        }
        return array;
    }
}
