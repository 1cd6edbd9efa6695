/*
 * Opens the home screen signed in and checks the statistics against the server's data. It covers
 * the income total and last income, the submission counts by status and both rankings. It also
 * checks that the notice ticker turns to the newest system articles and that pull-to-refresh
 * reloads. The income eye hides the total, a new start remembers that choice, and the rows open
 * the sales, rank, bill and article screens with their extras.
 */
package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.galnelix.designer.R;
import com.galnelix.designer.widget.SpringView.widget.SpringView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.tools.Prefs;
import designerserver.DesignerServer;
import support.Screen;
import support.SignedIn;
import support.StandIn;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private static String shown(Activity host, int id) {
        return ((TextView) host.findViewById(id)).getText().toString();
    }

    /** How many of the seeded user's submissions the stand-in holds with a status from..to. */
    private static String held(DesignerServer server, int from, int to) {
        int count = 0;
        for (JsonObject submit : server.submissions.all()) {
            int status = submit.get("status").getAsInt();
            // Only user "1"'s submissions count and both bounds are inclusive; MIN_VALUE and
            // MAX_VALUE make a range open at that end. The assertions map status 3 and up to
            // finished, 0 to 2 to in process, and negatives to rejected.
            if (submit.get("UserId").getAsString().equals("1") && status >= from && status <= to) count++;
        }
        return String.valueOf(count);
    }

    private static String opened(Activity host) {
        return shadowOf(host).getNextStartedActivity().getComponent().getShortClassName();
    }

    @Test
    public void statisticsTickerRefreshIncomeToggleAndRows() {
        // Set before the screen starts, so the income shows in clear at first; the eye click later
        // turns it off.
        Prefs.putBoolean("isIncomeVisible", true);
        DesignerServer server = StandIn.server();
        Screen screen = new Screen();
        Activity host = SignedIn.main(screen);
        // User 1's seeded bills 120.5 + 300 + 88, the last 88; the submissions the stand-in holds
        // (seeded 23: 8 passed, 13 in review, 2 rejected or given up, and any that other tests
        // sent); user 2 has more passed and fewer sales.
        StandIn.await(() -> shown(host, R.id.tv_all_income).equals("508.5"));
        assertEquals("上笔收入  88.0", shown(host, R.id.tv_pre_income));
        // The expected counts are read from the server when asserted, since other tests may have
        // added submissions.
        String total = held(server, Integer.MIN_VALUE, Integer.MAX_VALUE);
        assertEquals(total, shown(host, R.id.tv_rank_count_total));
        assertEquals(held(server, 3, Integer.MAX_VALUE), shown(host, R.id.tv_rank_count_finish));
        assertEquals(held(server, 0, 2), shown(host, R.id.tv_rank_count_process));
        assertEquals(held(server, Integer.MIN_VALUE, -1), shown(host, R.id.tv_rank_count_reject));
        assertEquals("通过数排名：2", shown(host, R.id.tv_ranking_pass_count));
        assertEquals("销量排名：1", shown(host, R.id.tv_ranking_sale));
        // The ticker turns to the newest system articles (its timer runs in real time).
        StandIn.await(() -> Screen.text().contains("系统消息24"));

        // Pull to refresh loads again.
        ((TextView) host.findViewById(R.id.tv_rank_count_total)).setText("");
        ((SpringView) host.findViewById(R.id.spring)).callRefresh();
        StandIn.await(() -> shown(host, R.id.tv_rank_count_total).equals(total));

        // The eye hides the income, and a new start remembers it.
        host.findViewById(R.id.iv_income_visible).performClick();
        assertEquals("****", shown(host, R.id.tv_all_income));
        // A second sign-in on a new Screen has to read the hidden state that the click above
        // saved.
        Activity again = SignedIn.main(new Screen());
        assertEquals("****", shown(again, R.id.tv_all_income));
        again.findViewById(R.id.iv_income_visible).performClick();
        assertEquals("508.5", shown(again, R.id.tv_all_income));

        Screen.click("近期销售");
        assertEquals(".sales.SalesActivity", opened(again));
        Screen.click("排名");
        // The rank screen gets the pass ranking as the string extra "rankPass", matching the "2"
        // shown on the home screen.
        Intent rank = shadowOf(again).getNextStartedActivity();
        assertEquals(".rank.RankActivity", rank.getComponent().getShortClassName());
        assertEquals("2", rank.getStringExtra("rankPass"));
        Screen.click("最近账单");
        assertEquals(".bill.BillActivity", opened(again));
        // Clicking the ticker opens the article screen with the system messages title.
        again.findViewById(R.id.tv_auto_scroll_notice).performClick();
        Intent article = shadowOf(again).getNextStartedActivity();
        assertEquals(".article.ArticleActivity", article.getComponent().getShortClassName());
        assertEquals("系统消息", article.getStringExtra("title"));
    }
}
