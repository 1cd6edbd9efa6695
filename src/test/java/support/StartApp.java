package support;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import app.tools.Prefs;

import java.io.File;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The app under Robolectric as a user opens it: SNApplication and the launcher activity from the
 * manifest, then what the screen shows. -Dclicks="text|text|..." clicks those texts in turn, printing
 * the screen after each; "hint=value" types into the front screen's field with that hint; "#id"
 * clicks the front screen's view of that resource id, "#id/i/j" its child i's child j; "@restart"
 * starts the app again. The permissions that the manifest asks for are granted, as a user accepts
 * them; -Dgallery=DIR makes the pictures in DIR the phone's gallery, in an album of DIR's name. The
 * app talks to the server stand-in at -Dserver=URL, or to one started in-process. Run by the
 * README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = (Application) Screen.context();
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        String gallery = System.getProperty("gallery");
        if (gallery != null) {
            GalleryProvider provider = GalleryProvider.install();
            File[] pictures = new File(gallery).listFiles((dir, name) -> name.matches("(?i).*\\.(png|jpe?g|gif|webp|bmp)"));
            if (pictures == null) throw new AssertionError("no folder " + gallery);
            for (File picture : pictures) provider.list(picture, picture.lastModified() / 1000);
        }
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
            } else if (click.startsWith("#")) {
                clickId(click.substring(1).split("/"));
            } else if (click.contains("=")) {
                type(click.substring(0, click.indexOf('=')), click.substring(click.indexOf('=') + 1));
            } else {
                Screen.click(click);
            }
            settle(screen);
            print(screen, click);
        }
    }

    /** Clicks the front screen's view of the resource id path[0], or the child of it that the indexes after it name. */
    private static void clickId(String[] path) {
        int id = Screen.context().getResources().getIdentifier(path[0], "id", Screen.context().getPackageName());
        List<View> roots = Screen.windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View view = roots.get(i).findViewById(id);
            if (view == null) continue;
            for (int step = 1; step < path.length; step++) view = ((ViewGroup) view).getChildAt(Integer.parseInt(path[step]));
            view.performClick();
            Screen.idle();
            return;
        }
        throw new AssertionError("no view #" + path[0]);
    }

    /** Types a value into the front screen's field whose hint is that text. */
    private static void type(String hint, String value) {
        List<View> roots = Screen.windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            EditText field = field(roots.get(i), hint);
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
