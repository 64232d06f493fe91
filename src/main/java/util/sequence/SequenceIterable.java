package util.sequence;

import R2.c_2;

import java.util.Iterator;

public final class SequenceIterable implements Iterable {
	   public final c_2 source;
	   
	   public SequenceIterable(S2.c_2 source) {
		   super();
		   
		   this.source = source;
	   }

	@Override
	public final Iterator iterator() {
		// Each call asks the source for a new iterator.
		return source.iterator();
	}

}
