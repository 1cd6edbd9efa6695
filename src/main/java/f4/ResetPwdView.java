package f4;

/**
 * What ResetPwdPresenter reports back to the password reset screen.
 */
public interface ResetPwdView {

    /** The new password is set. */
    void onResetSuccess();

    /** The SMS code could not be sent. */
    void onCodeFailed(String msg);

    /** The reset was refused; msg is the server's message. */
    void onError(String msg);
}
