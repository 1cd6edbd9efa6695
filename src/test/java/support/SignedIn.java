package support;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;

import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The main screen tests' start: a seeded user (13800000001) signed in against the stand-in, then
 * the app from its launcher, past the splash's notice, to the main screen.
 */
public final class SignedIn {

    public static Activity main(Screen screen) {
        forgetEarlierScreens();
        StandIn.server();
        StandIn.signIn("13800000001", "123456");
        screen.launch();
        // Prefs outlive a test in the same run: only the first start shows the notice.
        if (Screen.text().contains("同意并使用")) Screen.click("同意并使用");
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        return screen.follow();
    }

    /**
     * Screens of earlier tests in the run are never destroyed and stay on the shared EventBus:
     * they are taken off it, so that only the screens of this test answer its events.
     */
    @SuppressWarnings("unchecked")
    private static void forgetEarlierScreens() {
        try {
            Field field = EventBus.class.getDeclaredField("typesBySubscriber");
            field.setAccessible(true);
            Map<Object, ?> subscribers = (Map<Object, ?>) field.get(EventBus.getDefault());
            for (Object subscriber : new ArrayList<>(subscribers.keySet())) {
                if (subscriber instanceof Activity || subscriber instanceof Fragment) EventBus.getDefault().unregister(subscriber);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
