package support;

import android.app.Activity;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The main screen tests' start: a seeded user (13800000001) signed in against the stand-in, then
 * the app from its launcher, past the splash's notice, to the main screen.
 */
public final class SignedIn {

    public static Activity main(Screen screen) {
        return main(screen, "13800000001", "123456");
    }

    /** Signs a seeded user in, starts the app from its launcher (agreeing to the notice if it shows) and follows it to the main screen. */
    public static Activity main(Screen screen, String phone, String password) {
        StandIn.signIn(phone, password);
        screen.launch();
        // Prefs outlive a test in the same run: only the first start shows the notice.
        if (Screen.text().contains("同意并使用")) Screen.click("同意并使用");
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        return screen.follow();
    }

    /** Runs the main looper until the screens show this text, for at most 10 seconds. */
    public static void awaitText(String text) {
        StandIn.await(() -> Screen.text().contains(text));
    }
}
