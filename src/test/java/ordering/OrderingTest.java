/*
 * Checks that NaturalOrdering.INSTANCE sorts in natural order and that its reversed() comparator
 * sorts the other way. Reversing that comparator again gives back the very same instance.
 */
package ordering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import org.junit.Test;

public class OrderingTest {

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void naturalAndReverseOrderingsSortAndSwap() {
        // The raw ArrayList lets a list of Strings stand as List<Comparable<Object>>, the type
        // that NaturalOrdering.INSTANCE compares.
        List<Comparable<Object>> values = new ArrayList(Arrays.asList("b", "c", "a"));
        values.sort(NaturalOrdering.INSTANCE);
        assertEquals(Arrays.asList("a", "b", "c"), values);
        Comparator<Comparable<Object>> reverse = NaturalOrdering.INSTANCE.reversed();
        values.sort(reverse);
        assertEquals(Arrays.asList("c", "b", "a"), values);
        // assertSame checks identity, not equality, so reversed() on the reverse must return
        // INSTANCE itself.
        assertSame(NaturalOrdering.INSTANCE, reverse.reversed());
    }
}
