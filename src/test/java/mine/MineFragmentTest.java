/*
 * Signs in, opens the "mine" tab, checks that the user's name is shown, and checks that the
 * profile and settings rows start their activities.
 */
package mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.Screen;
import support.SignedIn;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @Test
    public void showsUserAndOpensProfileAndSettings() {
        Activity host = SignedIn.main(new Screen());
        Screen.click("我的");
        // Using the whole screen text as the failure message shows what was displayed when the
        // name is missing.
        assertTrue(Screen.text(), Screen.text().contains("林小画"));
        Screen.click("个人资料");
        // getNextStartedActivity takes the intent off the queue, so the settings check sees only
        // the intent from its own click.
        assertEquals(".profile.ProfileActivity", shadowOf(host).getNextStartedActivity().getComponent().getShortClassName());
        Screen.click("设置");
        assertEquals(".settings.SettingsActivity", shadowOf(host).getNextStartedActivity().getComponent().getShortClassName());
    }
}
