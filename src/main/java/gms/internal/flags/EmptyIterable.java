/*
 * Iterable that returns the shared EmptyIterators.ITERATOR on every iterator call.
 */
package gms.internal.flags;

import java.util.Iterator;

final class EmptyIterable implements Iterable<Object> {
    @Override
    public final Iterator<Object> iterator() {
        return EmptyIterators.ITERATOR;
    }
}
