package support;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import com.galnelix.designer._common.gson.BaseData;
import com.galnelix.designer._common.gson.User;

import app.api.DesignerApi;
import app.attr.Attribute;
import app.attr.AttributeVisitor;
import app.tools.JsonUtils;
import app.tools.Prefs;
import manager.UserManager;
import designerserver.DesignerServer;

/**
 * The server stand-in for tests: started once for the test run (ApiUrls reads its address once per
 * process), with the app pointed at it. Call server() before anything reaches ApiUrls.
 */
public final class StandIn {

    private static DesignerServer server;

    public static synchronized DesignerServer server() {
        try {
            if (server == null) server = DesignerServer.start(0);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        Prefs.init(Screen.context());
        Prefs.putString("DEBUG-DYNAMIC-DN", server.url());
        Screen.forgetEarlierScreens();
        return server;
    }

    /** Signs a seeded user in through the app's own call and keeps the user, as the sign-in screen does. */
    public static User signIn(String phone, String password) {
        server();
        User[] user = new User[1];
        DesignerApi.signIn(phone, password, 0, new AttributeVisitor<BaseData>() {
            @Override
            public void onAttribute(String tag, Attribute attribute) {
                throw new AssertionError("sign-in refused: " + attribute.getValue());
            }

            @Override
            public void onValue(String tag, BaseData value) {
                user[0] = JsonUtils.fromJson(value.getData(), User.class);
                UserManager.getInstance().saveUser(user[0]);
            }
        });
        await(() -> user[0] != null);
        return user[0];
    }

    /** Runs the main looper until done holds (a reply has arrived), for at most 10 seconds. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no reply from the stand-in in 10 s");
            Screen.idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
