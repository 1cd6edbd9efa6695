/*
 * Lazily maps a source sequence through a Mapper. Each iterator call starts a fresh pass over the
 * source, and the mapper runs once for each next call, only when an element is requested.
 */
package util.sequence;

import java.util.Iterator;

import util.function.Mapper;

/**
 * A sequence which returns the results of applying the given [transformer] function to the underlying [sequence].
 */
public final class TransformingSequence<T, R> implements Sequence<R> {
    private final Sequence<T> source;
    private final Mapper<T, R> transformer;

    public TransformingSequence(Sequence<? extends T> sequence, Mapper<? super T, ? extends R> transformer) {
        // The casts drop the wildcards: the source yields only T-compatible elements, and the
        // mapper accepts any T and returns R-compatible values.
        this.source = (Sequence<T>) sequence;
        this.transformer = (Mapper<T, R>) transformer;
    }

    public static final Sequence getSource(TransformingSequence transformingSequence) {
        return transformingSequence.source;
    }

    public static final Mapper getTransformer(TransformingSequence transformingSequence) {
        return transformingSequence.transformer;
    }

    @Override
    public Iterator<R> iterator() {
        final class MapIterator implements Iterator<R> {
            private final Iterator<T> sourceIterator = getSource(TransformingSequence.this).iterator();

            @Override
            public boolean hasNext() {
                // hasNext never invokes the mapper, so any exception thrown by the mapper appears
                // only in next.
                return sourceIterator.hasNext();
            }

            @Override
            public R next() {
                // Results are not cached, so iterating twice reapplies the mapper to each element
                // and repeats its side effects.
                return (R) getTransformer(TransformingSequence.this).apply(sourceIterator.next());
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
        }

        return new MapIterator();
    }
}
