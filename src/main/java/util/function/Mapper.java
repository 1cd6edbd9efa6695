package util.function;

/**
 * Maps one value to another; the transform of util.sequence.
 */
public interface Mapper<T, R> {
    R apply(T value);
}
