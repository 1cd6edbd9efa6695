package e4;

/**
 * The sign-up screens (SignUpActivity, NextStepActivity): a step succeeded, or failed with the
 * server's message.
 */
public interface SignUpView {

    void onSuccess();

    void onError(String msg);
}
