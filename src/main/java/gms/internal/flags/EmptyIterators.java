/*
 * Holds one shared empty iterator with no state. The private constructor keeps the class from
 * being instantiated.
 */
package gms.internal.flags;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** Iterators over nothing. */
final class EmptyIterators {
    /** An iterator that has no elements. */
    static final Iterator<Object> ITERATOR = new Iterator<Object>() {
        @Override
        public boolean hasNext() {
            return false;
        }

        @Override
        public Object next() {
            // There is never an element, so next always fails in the way Iterator requires after
            // hasNext returns false.
            throw new NoSuchElementException();
        }
    };

    private EmptyIterators() {
    }
}
