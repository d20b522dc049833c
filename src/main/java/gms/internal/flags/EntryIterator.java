/*
 * Iterates a SortedEntryMap by index. next is the index to return next, and last is the index last
 * returned, or -1.
 */
package gms.internal.flags;

import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

/** Walks a SortedEntryMap's entries in key order; remove() takes out the entry last returned. */
class EntryIterator<K extends Comparable<K>, V> implements Iterator<Map.Entry<K, V>> {
    private final SortedEntryMap<K, V> map;
    private int next;
    private int last = -1;

    EntryIterator(SortedEntryMap<K, V> map) {
        this.map = map;
    }

    @Override
    public boolean hasNext() {
        return next < map.size();
    }

    @Override
    public Map.Entry<K, V> next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        last = next++;
        return map.entryAt(last);
    }

    @Override
    public void remove() {
        if (last < 0) {
            throw new IllegalStateException();
        }
        map.removeAt(last);
        // Removing shifts the later entries down by one, so the following entry now sits at last.
        // For example, with entries 0..3, next() returns 2 and sets next to 3; remove() deletes 2
        // and sets next back to 2, so the entry that was at 3 is not skipped. Resetting last makes
        // a second remove throw.
        next = last;
        last = -1;
    }
}
