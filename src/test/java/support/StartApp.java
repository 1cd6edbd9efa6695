package support;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import app.tools.Prefs;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The app under Robolectric as a user opens it: SNApplication and the launcher activity from the
 * manifest, then what the screen shows. -Dclicks="text|text|..." clicks those texts in turn, printing
 * the screen after each; "hint=value" types into the field with that hint; "@restart" starts the app
 * again. The app talks to the server stand-in at -Dserver=URL, or to one started in-process. Run by
 * the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        String server = System.getProperty("server");
        if (server == null) {
            server = StandIn.server().url();
        } else {
            Prefs.init(Screen.context());
            Prefs.putString("DEBUG-DYNAMIC-DN", server);
        }
        System.out.println("==== server stand-in: " + server);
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
            } else if (click.contains("=")) {
                type(click.substring(0, click.indexOf('=')), click.substring(click.indexOf('=') + 1));
            } else {
                Screen.click(click);
            }
            settle(screen);
            print(screen, click);
        }
    }

    /** Types a value into the field whose hint is that text. */
    private static void type(String hint, String value) {
        for (View root : Screen.windows()) {
            EditText field = field(root, hint);
            if (field != null) {
                field.setText(value);
                return;
            }
        }
        throw new AssertionError("no field \"" + hint + "\"");
    }

    private static EditText field(View view, String hint) {
        if (view instanceof EditText && ((EditText) view).getHint() != null
                && hint.contentEquals(((EditText) view).getHint())) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = field(((ViewGroup) view).getChildAt(i), hint);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Lets the work of the next second and a half run, replies from the stand-in included, and
     * opens the screens it asked for.
     */
    private static void settle(Screen screen) {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            screen.follow();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static void print(Screen screen, String step) {
        String toast = ShadowToast.getTextOfLatestToast();
        System.out.println("==== after " + step + ": " + screen.current() + (toast == null ? "" : " (toast: " + toast + ")")
                + "\n" + Screen.text());
        ShadowToast.reset();
    }
}
