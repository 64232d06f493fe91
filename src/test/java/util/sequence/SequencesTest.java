/*
 * Checks lazy sequence wrappers used from Java: a take that stops after a count, a transform that
 * maps each element only when pulled, an adapter that lets a sequence drive a for-each loop, and
 * conversion to a list. Each pass over a sequence starts a fresh iterator from its source, so
 * mapping work is repeated per pass.
 */
package util.sequence;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.stream.Stream;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;

import org.junit.Test;

public class SequencesTest {
    /**
     * Every iterator() call builds a new iterator, so THREE can be walked any number of times.
     */
    static final Sequence<Integer> THREE = () -> Arrays.asList(1, 2, 3).iterator();

    @Test
    public void takeYieldsAtMostCount() {
        // An endless source shows that the take stops without reading past its count.
        Sequence<Integer> endless = () -> Stream.iterate(1, i -> i + 1).iterator();
        assertEquals(Arrays.asList(1, 2), SequencesKt.toList(new TakeSequence(endless, 2)));
        assertEquals(Arrays.asList(1, 2, 3), SequencesKt.toList(new TakeSequence(THREE, 5)));
        // A count of 0 yields an empty iterator whose next throws NoSuchElementException.
        Iterator none = new TakeSequence(endless, 0).iterator();
        assertFalse(none.hasNext());
        try {
            none.next();
            fail();
        } catch (NoSuchElementException expected) {
        }
        try {
            // A negative count is rejected when the sequence is built, not when it is iterated.
            new TakeSequence(THREE, -1);
            fail();
        } catch (IllegalArgumentException expected) {
            assertEquals("count must be non-negative, but was -1.", expected.getMessage());
        }
    }

    @Test
    public void transformIsLazyAndRepeatsOnEachPass() {
        List<Integer> seen = new ArrayList<>();
        // Logging each input reveals exactly when and how often the mapping runs.
        Function1<Integer, Integer> times10 = x -> { seen.add(x); return x * 10; };
        TransformSequence sequence = new TransformSequence(THREE, times10);
        Iterator iterator = sequence.iterator();
        // Creating the iterator maps nothing; only next pulls and maps an element.
        assertTrue(seen.isEmpty());
        assertEquals(10, iterator.next());
        assertEquals(Arrays.asList(1), seen);
        try {
            // The transform's iterator refuses remove.
            iterator.remove();
            fail();
        } catch (UnsupportedOperationException expected) {
        }
        List<Object> passes = new ArrayList<>();
        // Each for-each starts a new pass, so the mapping runs again; the leading 1 in seen comes
        // from the earlier single next.
        for (Object item : new SequenceIterable(sequence)) passes.add(item);
        for (Object item : new SequenceIterable(sequence)) passes.add(item);
        assertEquals(Arrays.asList(10, 20, 30, 10, 20, 30), passes);
        assertEquals(Arrays.asList(1, 1, 2, 3, 1, 2, 3), seen);
    }

    @Test
    public void toListOfEachSize() {
        // Covers the empty, single and multi-element results of toList.
        assertEquals(Collections.emptyList(), SequencesKt.toList(new TakeSequence(THREE, 0)));
        assertEquals(Collections.singletonList(1), SequencesKt.toList(new TakeSequence(THREE, 1)));
        assertEquals(Arrays.asList(1, 2, 3), SequencesKt.toList(THREE));
    }
}
