/*
 * Walks the settings screen from the 我的 tab through four features: the update check against the
 * server's android_version setting, the agreement page in the in-app browser, the about page's
 * version text, and sign out.
 */
package com.galnelix.designer.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.galnelix.designer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.api.ApiUrls;
import manager.UserManager;
import support.Screen;
import support.SignedIn;
import support.StandIn;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void updateCheckAgreementAboutAndSignOut() {
        Screen screen = new Screen();
        SignedIn.main(screen);
        Screen.click("我的");
        Screen.click("设置");
        Activity settings = screen.follow();

        Screen.click("检查更新");
        StandIn.await(() -> "当前为最新版本".equals(ShadowToast.getTextOfLatestToast()));
        // With the server's version raised to 1.0.1, above the app's 1.0.0, the same click starts
        // a view intent for the download address instead of showing the up-to-date toast.
        StandIn.server().home.setSetting("android_version", "1.0.1");
        Screen.click("检查更新");
        StandIn.await(() -> shadowOf(settings).peekNextStartedActivity() != null);
        Intent download = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://www.app.example/download/designer.apk", download.getDataString());
        // Restored so the raised version does not carry over into the rest of the run.
        StandIn.server().home.setSetting("android_version", "1.0.0");

        // The agreement opens in the in-app browser, at the address as the app keeps it.
        Screen.click("原创投稿协议");
        Activity browser = screen.follow();
        WebView page = browser.findViewById(R.id.browser);
        assertEquals(ApiUrls.getInstance().creatorAgreementUrl(), shadowOf(page).getLastLoadedUrl());
        // Plain-HTTP parts of an HTTPS page are refused.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.getSettings().getMixedContentMode());
        // Finishing each opened screen returns to settings for the next click.
        browser.finish();

        Screen.click("关于");
        screen.follow();
        assertTrue(Screen.text(), Screen.text().contains("version 1.0.0"));
        screen.current().finish();

        Screen.click("退出登录");
        // Sign-out takes effect straight after the click, with no wait. The short class name
        // ".signIn.SignInActivity" is relative to the app package.
        assertFalse(UserManager.getInstance().isLoggedIn());
        assertEquals(".signIn.SignInActivity", shadowOf(settings).getNextStartedActivity().getComponent().getShortClassName());
    }
}
