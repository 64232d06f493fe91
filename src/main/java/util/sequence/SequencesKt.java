package util.sequence;

import kotlin.collections.CollectionsKt;
import kotlin.sequences.Sequence;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class SequencesKt {
	/**
	 * An empty sequence returns the empty list and a single element a list of one; only two or more
	 * elements produce a new ArrayList, so the result type depends on size.
	 */
	public static final List toList(Sequence sequence) {
        Iterator iterator = sequence.iterator();
 
        if (!iterator.hasNext()) {
            return CollectionsKt.emptyList();
        }
 
        Object first = iterator.next();
        if (!iterator.hasNext()) {
            return CollectionsKt.listOf(first);
        }
 
        ArrayList destination = new ArrayList();
        destination.add(first);
		
        while (iterator.hasNext()) {
            destination.add(iterator.next());
        }
 
        return destination;
    }
	
}
