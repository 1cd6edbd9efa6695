/*
 * Checks that an upload sent with an unknown session token is first rejected as unauthorized.
 * After signing in, the same upload is replayed, and the bytes served at the returned URL must
 * match the file exactly. The saved user and the temp file are cleaned up in finally so later
 * tests do not inherit them.
 */
package app.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.galnelix.designer._common.gson.BaseData;
import com.galnelix.designer._common.gson.User;
import com.google.gson.JsonObject;
import java.io.File;
import java.nio.file.Files;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import app.attr.Attribute;
import app.attr.AttributeVisitor;
import app.tools.JsonUtils;
import manager.UserManager;
import support.StandIn;

@RunWith(RobolectricTestRunner.class)
public class FileUploaderTest {

    /**
     * Records whichever callback arrives. done() turns true once either field is set.
     */
    static class Reply implements AttributeVisitor<BaseData> {
        BaseData value;
        Attribute attribute;

        @Override
        public void onAttribute(String tag, Attribute attribute) {
            this.attribute = attribute;
        }

        @Override
        public void onValue(String tag, BaseData value) {
            this.value = value;
        }

        boolean done() {
            return value != null || attribute != null;
        }
    }

    @Test
    public void uploadReplayedAfterSignInReachesTheStandInWithTheFile() throws Exception {
        StandIn.server();
        // Includes high and zero bytes, so any text conversion along the upload path would fail
        // the array comparison.
        byte[] bytes = {(byte) 0xFF, (byte) 0xD8, 'd', 'r', 'a', 'f', 't', 0, 1, 2};
        File file = File.createTempFile("draft", ".jpeg");
        Files.write(file.toPath(), bytes);
        User stale = new User();
        stale.setToken("no-such-session");
        // This token is not known to the server, which forces the unauthorized reply.
        UserManager.getInstance().saveUser(stale);
        try {
            Reply upload = new Reply();
            FileUploader.uploadFile(file.getPath(), upload);
            StandIn.await(upload::done);
            assertEquals(ApiResultCode.UNAUTHORIZED.getCode(), upload.attribute.getIndex());

            // Signing in replays the queued upload, file and all.
            upload.attribute = null;
            StandIn.signIn("13800000002", "abc12345");
            // Without the reset above, done() would already be true from the rejection and this
            // wait would return at once.
            StandIn.await(upload::done);
            // The success data is a JSON object whose url field points to the stored file.
            String url = JsonUtils.fromJson(upload.value.getData(), JsonObject.class).get("url").getAsString();
            try (Response served = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                assertArrayEquals(bytes, served.body().bytes());
            }
        } finally {
            UserManager.getInstance().logout();
            file.delete();
        }
    }
}
