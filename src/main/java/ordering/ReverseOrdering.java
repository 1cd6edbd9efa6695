/*
 * Singleton comparator ordering comparables descending by swapping the arguments to compareTo;
 * reversing it returns the shared NaturalOrdering singleton.
 */
package ordering;

import java.util.Comparator;

final class ReverseOrdering implements Comparator<Comparable<Object>> {
    public static final ReverseOrdering INSTANCE = new ReverseOrdering();

    private ReverseOrdering() {}

    @Override
    public int compare(Comparable<Object> left, Comparable<Object> right) {
        return right.compareTo(left);
    }


    @Override
    public final Comparator<Comparable<Object>> reversed() {
        return NaturalOrdering.INSTANCE;
    }
}
