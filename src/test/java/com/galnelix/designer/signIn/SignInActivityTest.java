/*
 * Drives the sign-in form under Robolectric against the StandIn server. Each test reaches the form
 * with AccountSteps.signInScreen, types into the phone and password fields and clicks the sign-in
 * button. It then checks the toast, UserManager's state and the next started activity. The shared
 * Screen keeps the activities it opened, so the @After step can close them and clear the signed-in
 * user and the privacy agreement before the next test.
 */
package com.galnelix.designer.signIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.galnelix.designer.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import manager.UserManager;
import support.Screen;
import support.StandIn;

@RunWith(RobolectricTestRunner.class)
public class SignInActivityTest {

    private final Screen screen = new Screen();

    @After
    public void tearDown() throws ReflectiveOperationException {
        // JUnit runs this after a failed test too, so a half-finished sign-in does not leave a
        // logged-in user or open screens behind.
        AccountSteps.leave(screen);
    }

    @Test
    public void seededUserSignsInAndMainOpens() throws IOException {
        Activity signIn = AccountSteps.signInScreen(screen);
        AccountSteps.type(signIn, R.id.et_phone, "13800000001");
        AccountSteps.type(signIn, R.id.et_pwd, "123456");
        Screen.click("登录");
        // The reply to the sign-in click comes back asynchronously, so the checks below wait until
        // the form has finished.
        StandIn.await(signIn::isFinishing);

        assertEquals("林小画", UserManager.getInstance().getNickname());
        // The signed-in user, its record included, can be handed on as a Serializable extra.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(UserManager.getInstance().getUser());
        Intent main = shadowOf(signIn).getNextStartedActivity();
        assertEquals("com.galnelix.designer.host.HostActivity", main.getComponent().getClassName());
    }

    @Test
    public void wrongPasswordAndEmptyFieldStayOnTheForm() {
        Activity signIn = AccountSteps.signInScreen(screen);
        AccountSteps.type(signIn, R.id.et_phone, "13800000001");
        Screen.click("登录");
        // With the password empty, the toast is already there right after the click, with no
        // await, because no server reply is involved.
        assertEquals("用户名或密码不能为空", ShadowToast.getTextOfLatestToast());

        AccountSteps.type(signIn, R.id.et_pwd, "654321");
        Screen.click("登录");
        // A wrong password is only reported once the server answers, hence the await; after it the
        // form stays open, no user is stored and no activity is started.
        StandIn.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(signIn.isFinishing());
        assertFalse(UserManager.getInstance().isLoggedIn());
        assertNull(shadowOf(signIn).getNextStartedActivity());
    }
}
