/*
 * Static facade whose methods each forward their arguments unchanged to the inherited SequenceOps
 * method of the same name, giving callers one entry point for the sequence helpers. The mask and
 * defaults arguments of joinToString are passed through untouched, so their meaning is defined by
 * SequenceOps.
 */
package util.sequence;

import java.util.List;

import util.function.Mapper;

public final class SequencesKt extends SequenceOps {
    public static Iterable asIterable(Sequence sequence) {
        return SequenceOps.asIterable(sequence);
    }

    public static Sequence drop(Sequence sequence, int n) {
        return SequenceOps.drop(sequence, n);
    }

    public static String joinToString(Sequence sequence, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated, Mapper transform, int mask, Object defaults) {
        return SequenceOps.joinToString(sequence, separator, prefix, postfix, limit, truncated, transform, mask, defaults);
    }

    public static Sequence map(Sequence sequence, Mapper transform) {
        return SequenceOps.map(sequence, transform);
    }

    public static List toList(Sequence sequence) {
        return SequenceOps.toList(sequence);
    }
}
