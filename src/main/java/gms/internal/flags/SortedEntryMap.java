package gms.internal.flags;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** A map that holds its entries in a list ordered by their Comparable keys and finds keys by binary search. */
class SortedEntryMap<K extends Comparable<K>, V> extends AbstractMap<K, V> {
    /**
     * Kept sorted by key at all times. Binary search in indexOf depends on it.
     */
    private final List<AbstractMap.SimpleEntry<K, V>> entries = new ArrayList<>();

    /** The index of the key, or -(insertion point) - 1 when it is absent. */
    @SuppressWarnings("unchecked")
    private int indexOf(Object key) {
        // On an empty map no comparison runs, so any key gives -1. Otherwise a key of another type
        // fails in compareTo.
        K wanted = (K) key;
        int low = 0;
        int high = entries.size() - 1;
        while (low <= high) {
            // The unsigned shift keeps the midpoint right even if low + high overflows an int.
            int mid = (low + high) >>> 1;
            int cmp = entries.get(mid).getKey().compareTo(wanted);
            if (cmp < 0) {
                low = mid + 1;
            } else if (cmp > 0) {
                high = mid - 1;
            } else {
                return mid;
            }
        }
        // Always negative, even for insertion point 0 (-1). For keys [2, 5, 9], looking up 7 ends
        // with low 2 and returns -3.
        return -(low + 1);
    }

    /** Sets the key's value, keeping the key order; returns the value it replaced, or null. */
    V putEntry(K key, V value) {
        int index = indexOf(key);
        if (index >= 0) {
            return entries.get(index).setValue(value);
        }
        // Recovers the insertion point: -(-3 + 1) = 2, so 7 goes between 5 and 9.
        entries.add(-(index + 1), new AbstractMap.SimpleEntry<K, V>(key, value));
        return null;
    }

    @Override
    public V get(Object key) {
        int index = indexOf(key);
        return index >= 0 ? entries.get(index).getValue() : null;
    }

    @Override
    public V remove(Object key) {
        int index = indexOf(key);
        return index >= 0 ? removeAt(index) : null;
    }

    /** Removes the entry at the index and returns its value. */
    V removeAt(int index) {
        return entries.remove(index).getValue();
    }

    /** The entry at the index, in key order. */
    Map.Entry<K, V> entryAt(int index) {
        return entries.get(index);
    }

    @Override
    public void clear() {
        entries.clear();
    }

    @Override
    public int size() {
        return entries.size();
    }

    /** The entries in key order. */
    Iterator<Map.Entry<K, V>> entryIterator() {
        // Removing through this iterator removes from the map.
        return new EntryIterator<K, V>(this);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Set<Map.Entry<K, V>> entrySet() {
        return new EntrySetView(this);
    }
}
