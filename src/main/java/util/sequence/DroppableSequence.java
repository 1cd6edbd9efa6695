package util.sequence;

/**
 * A sequence which supports dropping of the first N elements.
 */
public interface DroppableSequence<T> extends Sequence<T> {

    /**
     * Returns a sequence containing all elements except first [n] elements.
     * Elements are dropped before any of elements are obtained from the resulting sequence.
     *
     * Returns an empty sequence if the sequence contains less than n elements.
     *
     * @param n the number of elements to drop from this sequence.
     */
    public Sequence<T> drop(int n);
}
