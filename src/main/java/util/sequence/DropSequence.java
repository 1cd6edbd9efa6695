package util.sequence;

import java.util.Iterator;

/**
 * A sequence that returns the elements of the underlying [sequence] except the first [count] ones, or fewer
 * if the underlying sequence has less than [count] elements.
 */
public final class DropSequence<T> implements Sequence<T>, DroppableSequence<T> {
    private final Sequence<T> source;
    private final int count;

    /**
     * The cast is unchecked but only widens for reading. Negative counts are rejected here.
     */
    public DropSequence(Sequence<? extends T> sequence, int count) {
        this.source = (Sequence<T>) sequence;
        this.count = count;

        if (count < 0) {
            throw new IllegalArgumentException("count must be non-negative, but was " + count + '.');
        }
    }

    public static final int getCount(DropSequence dropSequence) {
        return dropSequence.count;
    }

    public static final Sequence getSource(DropSequence dropSequence) {
        return dropSequence.source;
    }


    /**
     * Returns a sequence containing all elements except first [n] elements.
     * Elements are dropped before any of elements are obtained from the resulting sequence.
     *
     * Returns an empty sequence if the sequence contains less than n elements.
     *
     * @param n the number of elements to drop from this sequence.
     */
    @Override
    public Sequence<T> drop(int n) {
        // Consecutive drops fold into one over the original source, so dropping 2 and then 3 gives
        // count 5. With both counts non-negative, a negative sum can only come from int overflow.
        // In that case the new sequence wraps this one, so the constructor does not reject the
        // sum.
        int newCount = this.count + n;
        return newCount < 0 ? new DropSequence<>(this, n) : new DropSequence<>(source, newCount);
    }


    @Override
    public Iterator<T> iterator() {
        final class DropIterator implements Iterator<T> {
            private final Iterator<T> sourceIterator = getSource(DropSequence.this).iterator();
            /**
             * Skipping is lazy. Nothing is consumed from the source until the first hasNext or
             * next call.
             */
            private int remaining = getCount(DropSequence.this);

            /**
             * This stops early when the source runs out. A source shorter than count therefore
             * yields no elements.
             */
            private final void skipRemaining() {
                while (remaining > 0 && sourceIterator.hasNext()) {
                    sourceIterator.next();
                    remaining--;
                }
            }

            @Override
            public boolean hasNext() {
                skipRemaining();
                return sourceIterator.hasNext();
            }

            @Override
            public T next() {
                skipRemaining();
                return sourceIterator.next();
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
        }

        return new DropIterator();
    }
}
