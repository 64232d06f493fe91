/*
 * Adapts a Kotlin Sequence to Iterable so it can drive a for-each loop; each iterator() call
 * delegates to the sequence.
 */
package util.sequence;

import kotlin.sequences.Sequence;

import java.util.Iterator;

public final class SequenceIterable implements Iterable {
	   public final Sequence source;
	   
	   public SequenceIterable(Sequence source) {
		   super();
		   
		   this.source = source;
	   }

	@Override
	public final Iterator iterator() {
		return source.iterator();
	}

}
