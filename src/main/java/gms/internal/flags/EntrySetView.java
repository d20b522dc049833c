/*
 * Entry-set view backed by a SortedEntryMap. Every operation reads or writes the map directly, so
 * a change made through either one shows in both. An entry counts as present only when the map
 * holds an equal value under its key.
 */
package gms.internal.flags;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

class EntrySetView extends AbstractSet {
    private final SortedEntryMap map;

    EntrySetView(SortedEntryMap map) {
        this.map = map;
    }

    @Override
    public boolean add(Object obj) {
        Map.Entry entry = (Map.Entry) obj;
        if (contains(entry)) {
            return false;
        }
        // Keys must be Comparable, because the cast fails for any other key type.
        this.map.putEntry((Comparable) entry.getKey(), entry.getValue());
        return true;
    }

    @Override
    public void clear() {
        this.map.clear();
    }

    @Override
    public boolean contains(Object obj) {
        Map.Entry entry = (Map.Entry) obj;
        Object stored = this.map.get(entry.getKey());
        Object value = entry.getValue();
        // The reference test covers two nulls, and equals is only called on a non-null stored
        // value.
        return stored == value || (stored != null && stored.equals(value));
    }

    @Override
    public Iterator iterator() {
        return new EntryIterator(this.map);
    }

    @Override
    public boolean remove(Object obj) {
        Map.Entry entry = (Map.Entry) obj;
        // Removal happens only when both the key and the value match, so an entry with a different
        // value leaves the map unchanged.
        if (!contains(entry)) {
            return false;
        }
        this.map.remove(entry.getKey());
        return true;
    }

    @Override
    public int size() {
        return this.map.size();
    }
}
