/*
 * Checks the submission list against the server's own records: the first page of 20, loading the
 * rest, and each status filter in the menu with its first row. It also checks the shelf list,
 * which ends with a no-more-data toast. Expected counts and titles come from held, which reads the
 * stored submissions, so the test follows the seed data rather than fixed numbers.
 */
package com.galnelix.designer.submitList;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnelix.designer.R;
import com.galnelix.designer.submit.Submitting;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import designerserver.DesignerServer;
import support.Screen;
import support.StandIn;

@RunWith(RobolectricTestRunner.class)
public class SubmitListActivityTest {

    /** The titles of the seeded user's submissions that the stand-in holds in these statuses, newest first. */
    private static List<String> held(DesignerServer server, List<Integer> statuses, boolean in) {
        // Keeps the titles of user 1's submissions whose status is in statuses when in is true, or
        // outside them when in is false, in the server's stored order.
        List<String> titles = new ArrayList<>();
        for (JsonObject submit : server.submissions.all()) {
            if (submit.get("UserId").getAsString().equals("1")
                    && statuses.contains(submit.get("status").getAsInt()) == in) titles.add(submit.get("title").getAsString());
        }
        return titles;
    }

    @Test
    public void eachStatusFilterShowsItsSubmissionsAndTheListPages() {
        DesignerServer server = Submitting.signedIn();
        SubmitListActivity list = (SubmitListActivity) Submitting.open(new Screen(), "submitList",
                Collections.singletonMap("title", "投稿"));
        RecyclerView view = list.findViewById(R.id.rv_news);
        RecyclerView.Adapter<?> rows = view.getAdapter();
        StandIn.await(() -> rows.getItemCount() > 0);
        // All but the published, 20 a page.
        assertEquals(20, rows.getItemCount());
        // The next page must bring the count up to every submission of user 1 whose status is
        // neither 32 nor 40.
        list.onLoadMore(null);
        int others = held(server, Arrays.asList(32, 40), false).size();
        StandIn.await(() -> rows.getItemCount() == others);

        String[] filters = {"待审核", "待上传图包", "待评级", "待选择结算方式", "待上架"};
        // Each filter pairs with two statuses; for example, the second entry expects titles with
        // status 3 or 9.
        int[][] statuses = {{0, 1}, {3, 9}, {15, 18}, {20, 25}, {28, 29}};
        for (int i = 0; i < filters.length; i++) {
            Screen.click("更多");
            Screen.click(filters[i]);
            List<String> expected = held(server, Arrays.asList(statuses[i][0], statuses[i][1]), true);
            // Besides the count, the first row's title must equal the first expected title, which
            // checks the order too.
            StandIn.await(() -> rows.getItemCount() == expected.size() && view.getChildCount() > 0
                    && ((TextView) view.getChildAt(0).findViewById(R.id.tv_title)).getText().equals(expected.get(0)));
        }
        Screen.click("更多");
        Screen.click("所有审核状态");
        // Choosing all statuses goes back to the unfiltered first page of 20.
        StandIn.await(() -> rows.getItemCount() == 20);

        // 上架 pages on by createdAt: its one row, then nothing more.
        SubmitListActivity shelf = (SubmitListActivity) Submitting.open(new Screen(), "submitList",
                Collections.singletonMap("title", "上架"));
        RecyclerView.Adapter<?> shelved = ((RecyclerView) shelf.findViewById(R.id.rv_news)).getAdapter();
        StandIn.await(() -> shelved.getItemCount() == 1);
        // A second page on the shelf list brings nothing: the toast appears and the single row
        // stays.
        shelf.onLoadMore(null);
        StandIn.await(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, shelved.getItemCount());
    }
}
