/*
 * Singleton comparator ordering comparables by their own compareTo; reversing it returns the
 * shared ReverseOrdering singleton instead of building a new comparator.
 */
package ordering;

import java.util.Comparator;

final class NaturalOrdering implements Comparator<Comparable<Object>> {
    public static final NaturalOrdering INSTANCE = new NaturalOrdering();

    private NaturalOrdering() {}

    @Override
    public int compare(Comparable<Object> left, Comparable<Object> right) {
        return left.compareTo(right);
    }


    @Override
    public final Comparator<Comparable<Object>> reversed() {
        return ReverseOrdering.INSTANCE;
    }
}
