/*
 * Fills in the submission form as the seeded user and checks the per-category tag limit and the
 * required-field toast. It then submits and verifies the record the server stored, including the
 * uploaded picture's bytes, and that the new entry shows in the submission list. A tag picker only
 * opens once the server has sent the tags, so chooseTags keeps clicking the category until a new
 * screen follows.
 */
package com.galnelix.designer.submit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.galnelix.designer.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import designerserver.DesignerServer;
import support.Screen;
import support.StandIn;

@RunWith(RobolectricTestRunner.class)
public class SubmitActivityTest {

    private void chooseTags(Screen screen, String category, String... names) {
        Screen.click(category);
        // Each failed check clicks the category again; retry always returns false, so only a
        // followed screen ends the wait.
        StandIn.await(() -> screen.follow() != null || retry(category));
        for (String name : names) Screen.click(name);
        Screen.click("确定");
    }

    /** The tags come from the stand-in; until they have, the category asks to try again. */
    private boolean retry(String category) {
        Screen.click(category);
        return false;
    }

    @Test
    public void taggedSubmissionWithPictureIsStoredAndListedAndNeedsATitle() throws Exception {
        DesignerServer server = Submitting.signedIn();
        Screen screen = new Screen();
        Activity submit = Submitting.open(screen, "submit", null);

        chooseTags(screen, "服装", "连衣裙", "衬衫", "外套");
        // The third clothing tag is refused with the limit toast.
        assertEquals("最多选择2项", ShadowToast.getTextOfLatestToast());
        chooseTags(screen, "风格", "简约", "复古", "甜美");
        chooseTags(screen, "元素", "碎花");
        File picture = Submitting.pick(false, 0);
        Submitting.type(submit, R.id.et_submit_desc, "春季新款");

        Screen.click("提交");
        // The name is still empty, so the submit is refused and the screen stays open.
        assertEquals("请填写名称和描述，选择稿件图片和服装标签", ShadowToast.getTextOfLatestToast());
        assertFalse(submit.isFinishing());

        Submitting.type(submit, R.id.et_submit_name, "碎花连衣裙");
        Screen.click("提交");
        StandIn.await(submit::isFinishing);
        assertEquals("已成功投稿", ShadowToast.getTextOfLatestToast());

        JsonObject stored = server.submissions.all().get(0);
        assertEquals("碎花连衣裙", stored.get("title").getAsString());
        assertEquals("春季新款", stored.get("description").getAsString());
        List<String> tags = new ArrayList<>();
        for (JsonElement tag : stored.getAsJsonArray("SubmitTags")) tags.add(tag.getAsJsonObject().get("TagId").getAsString());
        // Six ids in selection order: two clothing tags, three style tags, then the one element
        // tag.
        assertEquals(List.of("t1", "t2", "t5", "t6", "t7", "t9"), tags);
        String url = stored.getAsJsonArray("SubmitFiles").get(0).getAsJsonObject().get("url").getAsString();
        // The url the server stored for the picture is fetched and compared byte for byte with the
        // picked file.
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(Files.readAllBytes(picture.toPath()), in.readAllBytes());
        }

        Submitting.open(screen, "submitList", Collections.singletonMap("title", "投稿"));
        // The list row joins the tag names with 、 in the order they were chosen.
        StandIn.await(() -> Screen.text().contains("连衣裙、衬衫、简约、复古、甜美、碎花"));
        assertTrue(Screen.text().contains("碎花连衣裙"));
    }
}
