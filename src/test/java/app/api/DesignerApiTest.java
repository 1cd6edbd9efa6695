package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.os.Looper;

import com.galnelix.designer._common.gson.BaseData;
import com.galnelix.designer._common.gson.User;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.attr.Attribute;
import app.attr.AttributeVisitor;
import app.tools.JsonUtils;
import event.EventBusManager;
import manager.UserManager;
import support.StandIn;

@RunWith(RobolectricTestRunner.class)
public class DesignerApiTest {

    /** What one call's visitor got, and on which thread. */
    static class Reply implements AttributeVisitor<BaseData> {
        BaseData value;
        Attribute attribute;
        Looper looper;

        @Override
        public void onAttribute(String tag, Attribute attribute) {
            this.attribute = attribute;
            looper = Looper.myLooper();
        }

        @Override
        public void onValue(String tag, BaseData value) {
            this.value = value;
            looper = Looper.myLooper();
        }

        boolean done() {
            return value != null || attribute != null;
        }
    }

    private final List<Attribute> posted = new ArrayList<>();

    @Subscribe
    public void onEvent(Attribute attribute) {
        posted.add(attribute);
    }

    @Before
    public void pointAtStandIn() {
        StandIn.server();
    }

    @Test
    public void signInGivesUserAndWrongPasswordGivesServerMessage() {
        Reply good = new Reply();
        DesignerApi.registerUser("13800000001", "123456", 0, good);
        StandIn.await(good::done);
        assertSame(Looper.getMainLooper(), good.looper);
        User user = JsonUtils.fromJson(good.value.getData(), User.class);
        assertNotNull(user.getToken());
        assertEquals("13800000001", user.getUser().getPhone());
        assertEquals("林小画", user.getUser().getNickname());

        Reply wrong = new Reply();
        DesignerApi.registerUser("13800000001", "654321", 0, wrong);
        StandIn.await(wrong::done);
        assertSame(Looper.getMainLooper(), wrong.looper);
        assertEquals(ApiResultCode.INVALID_PWD.getCode(), wrong.attribute.getIndex());
        assertEquals("密码错误", wrong.attribute.getValue());
    }

    @Test
    public void unknownTokenGives40300AndIsQueuedUntilSignIn() {
        User stale = new User();
        stale.setToken("no-such-session");
        UserManager.getInstance().saveUser(stale);
        EventBusManager.getInstance().register(this);
        try {
            Reply update = new Reply();
            DesignerApi.updateQq("20002", update);
            StandIn.await(update::done);
            assertEquals(ApiResultCode.UNAUTHORIZED.getCode(), update.attribute.getIndex());
            assertEquals(1, posted.size());
            assertEquals(ApiResultCode.UNAUTHORIZED.getCode(), posted.get(0).getIndex());

            // A sign-in whose visitor keeps the user replays the queued call with the new token.
            update.attribute = null;
            StandIn.signIn("13800000002", "abc12345");
            StandIn.await(update::done);
            User.UserBean updated = JsonUtils.fromJson(update.value.getData(), User.UserBean.class);
            assertEquals("20002", updated.getQq());
        } finally {
            EventBusManager.getInstance().unregister(this);
            UserManager.getInstance().logout();
        }
    }
}
