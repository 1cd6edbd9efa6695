package support;

import android.app.Activity;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * For the task, rank, sales and bill tests: the app started as a user starts it, signed in as a
 * seeded user of the stand-in.
 */
public final class SeededUser {

    /** Signs in, starts the app from its launcher (agreeing to the notice if it shows) and follows it to the main screen. */
    public static Activity startApp(Screen screen, String phone, String password) {
        StandIn.server();
        StandIn.signIn(phone, password);
        screen.launch();
        if (Screen.text().contains("同意并使用")) Screen.click("同意并使用");
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        return screen.follow();
    }

    /** Runs the main looper until the screens show this text, for at most 10 seconds. */
    public static void awaitText(String text) {
        StandIn.await(() -> Screen.text().contains(text));
    }
}
