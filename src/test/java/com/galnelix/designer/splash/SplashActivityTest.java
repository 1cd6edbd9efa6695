/*
 * Checks the privacy notice on the splash screen. On a fresh install the notice is shown;
 * declining keeps the app from going on. Agreeing records the consent in AppInitializer and starts
 * the sign-in screen. A later launch skips the notice and moves on after a delay. Prefs and the
 * logged-out user are reset first because both outlive a single test in the same run.
 */
package com.galnelix.designer.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.galnelix.designer.SNApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;


import app.tools.Prefs;
import manager.UserManager;
import startup.AppInitializer;
import support.Screen;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void noticeUntilAgreedThenSignIn() {
        // This confirms that Robolectric created the app's own application class, whose context
        // the Prefs call below uses.
        assertTrue(Screen.context() instanceof SNApplication);
        // Prefs and the signed-in user outlive a test in the same run: start as a new install.
        Prefs.init(Screen.context());
        Prefs.putBoolean("privacy-agreed", false);
        UserManager.getInstance().logout();
        Screen screen = new Screen();
        Activity splash = screen.launch();
        String shown = Screen.text();
        assertTrue(shown, shown.contains("温馨提示") && shown.contains("暂不使用") && shown.contains("同意并使用"));

        // Declining neither records the agreement nor starts any activity.
        Screen.click("暂不使用");
        assertFalse(AppInitializer.isAgreed());
        assertNull(shadowOf(splash).getNextStartedActivity());

        Screen.click("同意并使用");
        assertTrue(AppInitializer.isAgreed());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals("com.galnelix.designer.signIn.SignInActivity", next.getComponent().getClassName());

        // A second start goes straight on after its pause, with no notice.
        Activity again = new Screen().launch();
        assertFalse(Screen.text().contains("同意并使用"));
        // The second launch starts the sign-in screen only once the main looper has run 400 ms.
        ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals("com.galnelix.designer.signIn.SignInActivity",
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
