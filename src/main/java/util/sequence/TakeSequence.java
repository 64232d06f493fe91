/*
 * Wraps another sequence together with a count, and hands iteration to a new TakeIterator given
 * this instance. The constructor rejects a negative count and allows zero.
 */
package util.sequence;

import kotlin.sequences.Sequence;

import java.util.Iterator;

public final class TakeSequence implements Sequence {
	   public final int count;
	   
    public final Sequence sequence;
    public TakeSequence(Sequence sequence, int count) {
        this.sequence = sequence;
        this.count = count;
        // A count of -3 throws with the message "count must be non-negative, but was -3.".
        if (count < 0) {
            StringBuilder sb = new StringBuilder("count must be non-negative, but was ");
            sb.append(count);
            sb.append('.');
            String msg = sb.toString();
            throw new IllegalArgumentException(msg.toString());
        }
    }

	@Override
	public final Iterator iterator() {
	   return new TakeIterator(this);
	}
}
