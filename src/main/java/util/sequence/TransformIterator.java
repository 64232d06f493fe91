/*
 * Maps a source sequence lazily: each next call takes one element from the source iterator and
 * returns the owning sequence's transformer applied to it. hasNext delegates to the source, and
 * remove always throws.
 */
package util.sequence;

import java.util.Iterator;

public final class TransformIterator implements Iterator {
	public final Iterator inner;
    public final TransformSequence transformSequence;
    public TransformIterator(TransformSequence sequence) {
        this.transformSequence = sequence;
        // The source iterator is taken at construction, so each TransformIterator walks the source
        // independently of the others.
        this.inner = sequence.sequence.iterator();
    }

    @Override
    public final boolean hasNext() {
        return inner.hasNext();
    }

    @Override
    public final Object next() {
        return transformSequence.transformer.invoke(inner.next());
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
