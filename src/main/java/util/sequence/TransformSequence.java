/*
 * Lazy mapping sequence: it stores a source and a function, and each iterator() call returns a new
 * TransformIterator that maps elements as they are read.
 */
package util.sequence;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;

import java.util.Iterator;

public final class TransformSequence implements Sequence {
	   public final Sequence sequence;
	   public final Function1 transformer;
	   
	   public TransformSequence(Sequence sequence, Function1 transformer) {
		   super();
		   
		   this.sequence = sequence;
		   this.transformer = transformer;
	   }

	@Override
	public final Iterator iterator() {
		return new TransformIterator(this);
	}

}
