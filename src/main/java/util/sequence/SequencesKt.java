package util.sequence;

import B2.i_2;
import B2.p_2;

import R2.c_2;

import i0.Q_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class SequencesKt extends i_2 {
	/**
	 * An empty sequence returns p_2.k and a single element returns Q_2.N(first); only two or more
	 * elements produce a new ArrayList, so the result type depends on size.
	 */
	public static final List toList(c_2 sequence) {
        Iterator iterator = sequence.iterator();
 
        if (!iterator.hasNext()) {
            return p_2.k;
        }
 
        Object first = iterator.next();
        if (!iterator.hasNext()) {
            return Q_2.N(first);
        }
 
        ArrayList destination = new ArrayList();
        destination.add(first);
		
        while (iterator.hasNext()) {
            destination.add(iterator.next());
        }
 
        return destination;
    }
	
}
