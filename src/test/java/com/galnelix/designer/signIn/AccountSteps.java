package com.galnelix.designer.signIn;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.io.OutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.tools.Prefs;
import manager.UserManager;
import support.Screen;
import support.StandIn;

/**
 * The account tests' steps: the app started from its launcher up to the sign-in screen, typing
 * into a form, and the SMS codes read from the stand-in's console as the user reads them.
 */
public class AccountSteps {

    private static final ByteArrayOutputStream console = new ByteArrayOutputStream();

    static {
        PrintStream out = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                out.write(b);
                synchronized (console) {
                    console.write(b);
                }
            }
        }, true));
    }

    /** Starts the app with nobody signed in and goes on to the sign-in screen. */
    public static Activity signInScreen(Screen screen) {
        StandIn.server();
        UserManager.getInstance().logout();
        screen.launch();
        if (Screen.text().contains("同意并使用")) Screen.click("同意并使用");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Activity signIn = screen.follow();
        assertTrue(String.valueOf(signIn), signIn instanceof SignInActivity);
        return signIn;
    }

    /**
     * Closes the screens this run opened (their windows and timers would reach into the next test)
     * and, since Prefs and the signed-in user outlive a test, leaves no user and no agreement.
     */
    public static void leave(Screen screen) throws ReflectiveOperationException {
        Field field = Screen.class.getDeclaredField("controllers");
        field.setAccessible(true);
        for (Object controller : (List<?>) field.get(screen)) {
            ActivityController<?> activity = (ActivityController<?>) controller;
            if (!activity.get().isDestroyed()) activity.pause().stop().destroy();
        }
        UserManager.getInstance().logout();
        Prefs.putBoolean("privacy-agreed", false);
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The SMS code that the stand-in printed for this phone since the last one read. */
    public static String printedCode(String phone) {
        Pattern pattern = Pattern.compile(Pattern.quote(phone) + " .*your code is (\\d{6})");
        String[] code = new String[1];
        StandIn.await(() -> {
            synchronized (console) {
                Matcher matcher = pattern.matcher(console.toString());
                while (matcher.find()) code[0] = matcher.group(1);
                if (code[0] != null) console.reset();
            }
            return code[0] != null;
        });
        return code[0];
    }
}
