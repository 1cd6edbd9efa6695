package app.exceptions;

public final class ExceptionUtils {

    /**
     * Attaches exception to throwable as suppressed; a throwable cannot suppress itself.
     */
    public static void addSuppressed(Throwable throwable, Throwable exception) {
        if (throwable != exception) {
            throwable.addSuppressed(exception);
        }
    }
}
