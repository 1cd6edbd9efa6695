/*
 * Applies for a rebate on a published product of submission 1023. The rebate entry on the detail
 * screen opens RebatesActivity, where a price of just a dot is refused. A valid price and a picked
 * screenshot are then sent. The test checks that the finished screen has left EventBus. It also
 * checks that the last rebate the server holds carries the product id, the price and the uploaded
 * screenshot's file id.
 */
package com.galnelix.designer.submitDetail.rebates;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.TextView;

import com.galnelix.designer.R;
import com.galnelix.designer.submit.Submitting;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import designerserver.DesignerServer;
import support.Screen;
import support.StandIn;

@RunWith(RobolectricTestRunner.class)
public class RebatesActivityTest {

    @Test
    public void publishedProductRebateSendsPriceAndScreenshot() throws Exception {
        DesignerServer server = Submitting.signedIn();
        Screen screen = new Screen();
        Submitting.open(screen, "submitDetail", Collections.singletonMap("id", "1023"));
        StandIn.await(() -> Screen.text().contains("返利"));
        Screen.click("返利");
        Screen.click("上架稿件501");
        Activity rebates = screen.follow();
        assertEquals("p1", ((TextView) rebates.findViewById(R.id.tv_rebates)).getText().toString());

        // The screenshot is posted with add set to true at position 0.
        File screenshot = Submitting.pick(true, 0);
        // A lone dot is refused, so the same toast as for a missing image or price appears and the
        // screen stays open.
        Submitting.type(rebates, R.id.et_rebates_price, ".");
        Screen.click("提交");
        assertEquals("尚未选择图片或填写价格", ShadowToast.getTextOfLatestToast());
        assertFalse(rebates.isFinishing());
        Submitting.type(rebates, R.id.et_rebates_price, "12.5");
        Screen.click("提交");
        StandIn.await(rebates::isFinishing);
        screen.follow();
        assertFalse(EventBus.getDefault().isRegistered(rebates));

        List<JsonObject> applied = server.submissions.rebates();
        // The last stored rebate is read, since earlier tests in the same run may have stored
        // others.
        JsonObject apply = applied.get(applied.size() - 1);
        assertEquals("p1", apply.get("SubmitProductId").getAsString());
        assertEquals(12.5f, apply.get("price").getAsFloat(), 0);
        String id = apply.getAsJsonArray("screenshots").get(0).getAsString();
        // The screenshot is fetched back by its id under /files/ and compared byte for byte with
        // the picked file.
        try (InputStream in = new URL(server.url() + "/files/" + id).openStream()) {
            assertArrayEquals(Files.readAllBytes(screenshot.toPath()), in.readAllBytes());
        }
    }
}
