/*
 * Counts left down on each next and reports no more items once the count reaches zero or the
 * source runs out. Removal is refused, which keeps the iterator read-only.
 */
package util.sequence;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Yields at most count items of the take sequence's source, then stops.
 */
public final class TakeIterator implements Iterator {
    public final Iterator inner;
    public int left;

    public TakeIterator(TakeSequence sequence) {
        this.inner = sequence.sequence.iterator();
        this.left = sequence.count;
    }

    @Override
    public final boolean hasNext() {
        return left > 0 && inner.hasNext();
    }

    @Override
    public final Object next() {
        // Only the count is checked here; if items remain on the count but the source is
        // exhausted, inner.next fails instead.
        if (left == 0) {
            throw new NoSuchElementException();
        }
        left--;
        return inner.next();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
