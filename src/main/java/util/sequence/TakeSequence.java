package util.sequence;

import M.Y_2;

import R2.c_2;

import java.util.Iterator;

public final class TakeSequence implements c_2 {
	   public final int count;
	   
    public final c_2 sequence;
    /**
     * Fields are assigned before the check, but the object never escapes when it throws.
     */
    public TakeSequence(c_2 sequence, int count) {
        this.sequence = sequence;
        this.count = count;
        // Negative counts are rejected; zero is accepted.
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
	   return new Y_2(this);
	}
}
