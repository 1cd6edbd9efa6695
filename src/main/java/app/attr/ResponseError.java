package app.attr;

/**
 * A failed request as a screen shows it: the message from the server's reply.
 */
public class ResponseError {
    private final String errorMessage;

    public ResponseError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
