package support;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import app.tools.Prefs;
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
        return server;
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
