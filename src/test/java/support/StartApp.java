package support;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app under Robolectric as a user opens it: SNApplication and the launcher activity from the
 * manifest, then what the screen shows. -Dclicks="text|text|..." clicks those texts in turn, printing
 * the screen after each; "@restart" starts the app again. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Screen screen = new Screen();
        screen.launch();
        settle(screen);
        print(screen, "start");
        String clicks = System.getProperty("clicks", "");
        for (String click : clicks.split("\\|")) {
            if (click.isEmpty()) continue;
            if (click.equals("@restart")) {
                screen = new Screen();
                screen.launch();
            } else {
                Screen.click(click);
            }
            settle(screen);
            print(screen, click);
        }
    }

    /** Lets pending work of the next half second run, and opens the screens it asked for. */
    private static void settle(Screen screen) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        screen.follow();
    }

    private static void print(Screen screen, String step) {
        System.out.println("==== after " + step + ": " + screen.current() + "\n" + Screen.text());
    }
}
