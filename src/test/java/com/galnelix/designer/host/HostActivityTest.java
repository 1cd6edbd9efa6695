/*
 * Checks the main host screen. It checks the five tab labels and which tagged fragment shows after
 * each tab click. It also checks that 投稿 starts SubmitActivity instead of switching pages, and
 * that an Attribute event with index 40109 signs the user out and starts SignInActivity. Pages are
 * judged by fragment visibility, so each page's fragment stays attached and is only hidden.
 */
package com.galnelix.designer.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import app.attr.Attribute;
import event.EventBusManager;
import manager.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.Screen;
import support.SignedIn;

@RunWith(RobolectricTestRunner.class)
public class HostActivityTest {

    private static boolean shown(FragmentActivity host, String tag) {
        // Throws a NullPointerException if no fragment has the tag, so every tag asked about must
        // already have been added by the host.
        return !host.getSupportFragmentManager().findFragmentByTag(tag).isHidden();
    }

    @Test
    public void tabsSwitchPagesAndAddOpensSubmit() {
        FragmentActivity host = (FragmentActivity) SignedIn.main(new Screen());
        assertEquals(HostActivity.class, host.getClass());
        String text = Screen.text();
        for (String tab : new String[] {"首页", "任务", "投稿", "消息", "我的"}) assertTrue(text, text.contains(tab));
        assertTrue(shown(host, "main"));

        // Each step also checks that the page shown before is now hidden, so the previous page
        // does not stay visible beside the new one.
        Screen.click("任务");
        assertTrue(shown(host, "task") && !shown(host, "main"));
        Screen.click("消息");
        assertTrue(shown(host, "news") && !shown(host, "task"));
        Screen.click("我的");
        assertTrue(shown(host, "mine") && !shown(host, "news"));
        Screen.click("首页");
        assertTrue(shown(host, "main") && !shown(host, "mine"));

        // The add button opens the submission screen and leaves the page as it was.
        Screen.click("投稿");
        assertEquals("com.galnelix.designer.submit.SubmitActivity",
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shown(host, "main"));
    }

    @Test
    public void invalidTokenSignsOut() {
        Activity host = SignedIn.main(new Screen());
        Attribute attribute = new Attribute();
        attribute.setIndex(40109);
        attribute.setValue("登录失效");
        EventBusManager.getInstance().post(attribute);
        // The checks come after Screen.idle so that work queued by the post has run first.
        Screen.idle();
        assertFalse(UserManager.getInstance().isLoggedIn());
        assertEquals("com.galnelix.designer.signIn.SignInActivity",
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
