/*
 * Sends JPush-style broadcasts to the app's receiver. A received notification must be ignored
 * while signed out and turned into a JPushRefresh event once a user is saved. An opened
 * notification must start SplashActivity. tearDown unregisters the test and logs out so no user is
 * left for later tests.
 */
package com.galnelix.designer._receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.galnelix.designer._common.gson.JPushRefresh;
import com.galnelix.designer._common.gson.User;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import event.EventBusManager;
import manager.UserManager;
import support.Screen;

@RunWith(RobolectricTestRunner.class)
public class JPushReceiverTest {

    private JPushRefresh received;

    @Subscribe
    public void onRefresh(JPushRefresh refresh) {
        received = refresh;
    }

    @After
    public void tearDown() {
        EventBusManager.getInstance().unregister(this);
        UserManager.getInstance().logout();
    }

    /**
     * The package is set so only this app's receivers get the broadcast. idle() lets the receiver
     * run before the caller asserts.
     */
    private static void push(String action) {
        Intent intent = new Intent(action).setPackage(Screen.context().getPackageName());
        intent.putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", "新消息");
        intent.putExtra("cn.jpush.android.ALERT", "你的投稿已通过");
        // The extra is a JSON string whose data.type ends up in the event's data.
        intent.putExtra("cn.jpush.android.EXTRA", "{\"data\":{\"type\":1}}");
        Screen.context().sendBroadcast(intent);
        Screen.idle();
    }

    @Test
    public void notificationReceivedPostsRefreshAndOpenedBringsTheAppUp() {
        EventBusManager.getInstance().register(this);
        // Ensures no user is saved before the first push.
        UserManager.getInstance().logout();
        push("cn.jpush.android.intent.NOTIFICATION_RECEIVED");
        assertNull("ignored while signed out", received);

        // A saved user with any token is enough for the receiver to post the event.
        User user = new User();
        user.setToken("t");
        UserManager.getInstance().saveUser(user);
        push("cn.jpush.android.intent.NOTIFICATION_RECEIVED");
        assertEquals("新消息", received.getTitle());
        assertEquals("你的投稿已通过", received.getContent());
        assertEquals(1, received.getData().getType());

        push("cn.jpush.android.intent.NOTIFICATION_OPENED");
        // The activity is read from the application's shadow because the broadcast went through
        // the application context.
        Intent opened = shadowOf((android.app.Application) Screen.context()).getNextStartedActivity();
        assertEquals("com.galnelix.designer.splash.SplashActivity", opened.getComponent().getClassName());
    }
}
