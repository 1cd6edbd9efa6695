/*
 * Checks that dropping from an already dropped sequence gives one DropSequence whose count adds
 * both drops, and that iterating it skips that many items.
 */
package util.sequence;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class DropSequenceTest {

    @Test
    @SuppressWarnings("unchecked")
    public void dropsFoldIntoOneAndSkip() {
        List<Integer> source = Arrays.asList(1, 2, 3, 4, 5, 6);
        // Each iteration asks the list for a fresh iterator, so the sequence can be walked more
        // than once.
        Sequence<Integer> numbers = source::iterator;
        Sequence<Integer> dropped = SequencesKt.drop(SequencesKt.drop(numbers, 2), 1);
        // The drops of 2 and 1 add to 3, so 1, 2 and 3 are skipped.
        assertEquals(3, DropSequence.getCount((DropSequence<Integer>) dropped));
        assertEquals(Arrays.asList(4, 5, 6), SequencesKt.toList(dropped));
    }
}
