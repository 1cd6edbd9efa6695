package signin;

/**
 * What SignInPresenter reports back to the sign-in screen.
 */
public interface SignInView {

    /** The user is signed in and kept by UserManager. */
    void onSignInSuccess();

    /** The sign-in was refused; message is the server's. */
    void onSignInFailure(String message);
}
