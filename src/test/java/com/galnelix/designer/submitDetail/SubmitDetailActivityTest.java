/*
 * Drives the submission detail screen through its status changes against submissions seeded on the
 * StandIn server. One test accepts a rank and chooses a settlement; another reminds, reports and
 * gives up while a rank is awaited; the last takes leave for one submission and then for all. Each
 * test signs in, opens the screen from the list or through the router, clicks, and waits for the
 * screen's text to change. It then reads the stored record back by id to check the status,
 * counters and price type the server saved.
 */
package com.galnelix.designer.submitDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;


import com.galnelix.designer.R;
import com.galnelix.designer.submit.Submitting;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import designerserver.DesignerServer;
import support.Screen;
import support.StandIn;

@RunWith(RobolectricTestRunner.class)
public class SubmitDetailActivityTest {

    /**
     * Looks a submission up by id among everything the server holds. A missing id fails the test
     * with that id instead of returning null.
     */
    private static JsonObject stored(DesignerServer server, String id) {
        for (JsonObject submit : server.submissions.all()) {
            if (submit.get("id").getAsString().equals(id)) return submit;
        }
        throw new AssertionError("no submission " + id);
    }

    private static String text(android.app.Activity root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void rankedSubmissionIsAcceptedAndPricedAndItsListRowFollows() {
        DesignerServer server = Submitting.signedIn();
        Screen screen = new Screen();
        // The first page is awaited before the filter menu is opened.
        Submitting.awaitFirstLoad(Submitting.open(screen, "submitList", Collections.singletonMap("title", "投稿")));
        Screen.click("更多");
        Screen.click("待选择结算方式");
        StandIn.await(() -> Screen.text().contains("已评级稿件"));
        Screen.click("已评级稿件");
        SubmitDetailActivity detail = (SubmitDetailActivity) screen.follow();
        StandIn.await(() -> text(detail, R.id.tv_rank_desc).equals("已评级为A级，是否接受"));
        assertEquals("已评级稿件", text(detail, R.id.tv_submit_title));
        assertEquals("连衣裙、简约、碎花", text(detail, R.id.tv_submit_tag));

        Screen.click("接受评级");
        StandIn.await(() -> text(detail, R.id.tv_rank_desc).equals("已接受评级，请选择结算方式"));
        // Accepting moves 1018 to status 25; choosing buyout then moves it to 28 with price type
        // 1.
        assertEquals(25, stored(server, "1018").get("status").getAsInt());
        Screen.click("买断");
        StandIn.await(() -> text(detail, R.id.tv_rank_desc).equals("结算方式：买断\n待上架"));
        assertEquals(28, stored(server, "1018").get("status").getAsInt());
        assertEquals(1, stored(server, "1018").get("priceType").getAsInt());
        // The list row shows the new status too.
        assertTrue(Screen.text().contains("已选择结算方式，待接收图包"));
    }

    private SubmitDetailActivity open(Screen screen, String id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        SubmitDetailActivity detail = (SubmitDetailActivity) Submitting.open(screen, "submitDetail", params);
        // Once the title is filled in, the detail has loaded; the tests' clicks come after this.
        StandIn.await(() -> text(detail, R.id.tv_submit_title).length() > 0);
        return detail;
    }

    @Test
    public void waitingForRankRemindsReportsAndGivesUp() {
        DesignerServer server = Submitting.signedIn();
        SubmitDetailActivity detail = open(new Screen(), "1016");
        Screen.click("提醒评级");
        // After a single reminder the hint counts one, the warning view stays gone and the server
        // records one reminder.
        StandIn.await(() -> text(detail, R.id.tv_hint).endsWith("你已提醒1次"));
        assertEquals(View.GONE, detail.findViewById(R.id.tv_submit_warning).getVisibility());
        assertEquals(1, stored(server, "1016").get("remindTimes").getAsInt());

        Screen.click("举报");
        StandIn.await(() -> detail.findViewById(R.id.tv_submit_report).getVisibility() == View.GONE);
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());

        Screen.click("放弃投稿");
        Screen.click("确定");
        // The confirmed action is a delayed click, so the main looper's clock is run on 400 ms
        // before waiting.
        Submitting.later(400);
        StandIn.await(() -> text(detail, R.id.tv_rank_desc).equals("主动放弃"));
        // Giving up stores status -10.
        assertEquals(-10, stored(server, "1016").get("status").getAsInt());
    }

    @Test
    public void approvedSubmissionTakesLeaveAloneAndWithTheOthers() {
        DesignerServer server = Submitting.signedIn();
        SubmitDetailActivity detail = open(new Screen(), "1014");
        Screen.click("请假");
        Screen.click("此稿件单独请假");
        Submitting.later(400);
        StandIn.await(() -> text(detail, R.id.tv_rank_desc).equals("审核通过，待上传图包（请假中）"));
        assertEquals("请假成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, stored(server, "1014").get("leaveTimes").getAsInt());

        Screen.click("请假");
        Screen.click("所有稿件请假");
        Submitting.later(400);
        StandIn.await(() -> stored(server, "1014").get("leaveTimes").getAsInt() == 2);
        // The second leave toasts the same text, so a count of 2 is what tells it apart from the
        // first toast.
        StandIn.await(() -> "请假成功".equals(ShadowToast.getTextOfLatestToast()) && ShadowToast.shownToastCount() == 2);
    }
}
