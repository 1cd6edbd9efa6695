/*
 * Static helpers over Sequence: viewing it as an Iterable, dropping leading elements, mapping,
 * joining to a string and copying to a list. joinToString and toList iterate through asIterable,
 * which asks the sequence for a new iterator each time.
 */
package util.sequence;

import java.util.ArrayList;
import java.util.List;

import util.function.Mapper;

/**
 * The operations over Sequence that SequencesKt forwards to.
 */
public class SequenceOps {

    public static <T> Iterable<T> asIterable(Sequence<T> sequence) {
        // Each for-each over the result calls sequence.iterator() again, so the Iterable can be
        // walked more than once if the sequence allows it.
        return sequence::iterator;
    }

    /**
     * Dropping 0 returns the sequence itself; a DroppableSequence folds the count into its own.
     */
    public static <T> Sequence<T> drop(Sequence<T> sequence, int n) {
        // This check comes before the zero shortcut, so drop(s, -1) throws rather than returning
        // s.
        if (n < 0) {
            throw new IllegalArgumentException("Requested element count " + n + " is less than zero.");
        }
        if (n == 0) {
            return sequence;
        }
        return sequence instanceof DroppableSequence ? ((DroppableSequence<T>) sequence).drop(n) : new DropSequence<>(sequence, n);
    }

    /**
     * Bits of mask select the defaults: 1 separator ", ", 2 prefix "", 4 postfix "", 8 limit -1
     * (no limit), 16 truncated "...", 32 no transform.
     */
    public static <T> String joinToString(Sequence<T> sequence, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated, Mapper<? super T, ? extends CharSequence> transform, int mask, Object defaults) {
        if ((mask & 1) != 0) separator = ", ";
        if ((mask & 2) != 0) prefix = "";
        if ((mask & 4) != 0) postfix = "";
        if ((mask & 8) != 0) limit = -1;
        if ((mask & 16) != 0) truncated = "...";
        if ((mask & 32) != 0) transform = null;
        StringBuilder buffer = new StringBuilder(prefix);
        int count = 0;
        for (T element : asIterable(sequence)) {
            // The separator is added before the limit check. With limit 2 over a, b, c, the loop
            // builds "a, b, " and stops at the third element, then "..." follows, giving "a, b,
            // ...".
            if (++count > 1) buffer.append(separator);
            // A negative limit never stops the loop. A limit of 0 yields prefix, truncated and
            // postfix when there is any element, and just prefix and postfix for an empty
            // sequence.
            if (limit >= 0 && count > limit) break;
            buffer.append(transform != null ? transform.apply(element) : String.valueOf(element));
        }
        if (limit >= 0 && count > limit) buffer.append(truncated);
        return buffer.append(postfix).toString();
    }

    public static <T, R> Sequence<R> map(Sequence<T> sequence, Mapper<? super T, ? extends R> transform) {
        // This only wraps the sequence; nothing is iterated here.
        return new TransformingSequence<>(sequence, transform);
    }

    public static <T> List<T> toList(Sequence<T> sequence) {
        // The whole sequence is walked, so this returns only if the sequence ends.
        List<T> list = new ArrayList<>();
        for (T element : asIterable(sequence)) {
            list.add(element);
        }
        return list;
    }
}
