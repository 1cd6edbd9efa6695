/*
 * Checks that a request refused with code 40300 is answered by a fresh sign-in and then replayed.
 * The test object subscribes to Attribute events on the EventBusManager bus and plays the main
 * screen's part: it records the notice and calls AutoSignInHelper.startAutoSignIn. The visitor
 * passed to updateNickname records the refusal and then the replayed reply's nickname. The three
 * entries must therefore arrive in the asserted order.
 */
package com.galnelix.designer.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.galnelix.designer._common.gson.BaseData;
import com.galnelix.designer._common.gson.User;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.api.DesignerApi;
import app.attr.Attribute;
import app.attr.AttributeVisitor;
import app.tools.JsonUtils;
import event.EventBusManager;
import manager.UserManager;
import support.StandIn;

@RunWith(RobolectricTestRunner.class)
public class AutoSignInHelperTest {

    /**
     * Shared by the subscriber and the visitor; each notice, refusal or reply appends one string.
     */
    private final List<String> replies = new ArrayList<>();

    /** What the main screen does with a 40300 notice: sign in again in the background. */
    @Subscribe
    public void onAttribute(Attribute attribute) {
        replies.add("notice " + attribute.getIndex());
        AutoSignInHelper.startAutoSignIn();
    }

    @After
    public void tearDown() {
        EventBusManager.getInstance().unregister(this);
        // Logging out after each test leaves no signed-in user for the next one.
        UserManager.getInstance().logout();
    }

    @Test
    public void requestRefusedWith40300IsReplayedAfterTheAutomaticSignIn() {
        // A notice that comes while nobody is signed in leaves the later renewal free to start.
        UserManager.getInstance().logout();
        AutoSignInHelper.startAutoSignIn();
        StandIn.signIn("13800000001", "123456");
        // The server no longer knows the session's token.
        User user = UserManager.getInstance().getUser();
        // Saving the altered user makes the next request carry a token the server rejects.
        user.setToken("expired");
        UserManager.getInstance().saveUser(user);
        EventBusManager.getInstance().register(this);

        DesignerApi.updateNickname("续期", new AttributeVisitor<BaseData>() {
            @Override
            public void onValue(String key, BaseData value) {
                replies.add(JsonUtils.fromJson(value.getData(), User.UserBean.class).getNickname());
            }

            @Override
            public void onAttribute(String key, Attribute value) {
                replies.add("" + value.getIndex());
            }
        });
        StandIn.await(() -> replies.size() == 3);
        assertEquals("[notice 40300, 40300, 续期]", replies.toString());
        // A token other than "expired" shows that the renewal replaced the saved user.
        assertNotEquals("expired", UserManager.getInstance().getUser().getToken());
    }
}
