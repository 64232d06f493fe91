package util.sequence;

import L2.l_2;

import R2.c_2;

import java.util.Iterator;

public final class TransformSequence implements c_2 {
	   public final c_2 sequence;
	   public final l_2 transformer;
	   
	   public TransformSequence(S2.c_2 sequence, z1.l_2 transformer) {
		   super();
		   
		   this.sequence = sequence;
		   this.transformer = transformer;
	   }

	@Override
	public final Iterator iterator() {
		// Each call wraps a fresh source iterator, so the transform is applied again on every
		// pass.
		return new TransformIterator(this);
	}

}
