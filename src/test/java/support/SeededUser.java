package support;

import com.galnelix.designer._common.gson.BaseData;
import com.galnelix.designer._common.gson.User;

import android.app.Activity;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.api.DesignerApi;
import app.attr.Attribute;
import app.attr.AttributeVisitor;
import app.tools.JsonUtils;
import manager.UserManager;

/**
 * Signs in to the stand-in as one of its seeded users through the app's own sign-in call, and
 * keeps the session as the app does.
 */
public final class SeededUser {

    public static User signIn(String phone, String password) {
        StandIn.server();
        final BaseData[] reply = new BaseData[1];
        DesignerApi.registerUser(phone, password, 0, new AttributeVisitor<BaseData>() {
            @Override
            public void onAttribute(String tag, Attribute attribute) {
                throw new AssertionError("sign-in refused: " + attribute.getValue());
            }

            @Override
            public void onValue(String tag, BaseData value) {
                reply[0] = value;
            }
        });
        StandIn.await(() -> reply[0] != null);
        User user = JsonUtils.fromJson(reply[0].getData(), User.class);
        UserManager.getInstance().saveUser(user);
        return user;
    }

    /** Starts the app from its launcher, agreeing to the notice if it shows, and follows it to the main screen. */
    public static Activity startApp(Screen screen) {
        screen.launch();
        if (Screen.text().contains("同意并使用")) Screen.click("同意并使用");
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        return screen.follow();
    }

    /** Runs the main looper until the screens show this text, for at most 10 seconds. */
    public static void awaitText(String text) {
        StandIn.await(() -> Screen.text().contains(text));
    }
}
