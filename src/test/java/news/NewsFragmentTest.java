/*
 * Opens the messages tab and checks the latest notice of each kind, marked as new or not. The
 * submission, weitao and system rows open lists with their titles. A push of type 1 posted on the
 * event bus reloads the tab, until the notices come back read.
 */
package news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.galnelix.designer.R;
import com.galnelix.designer._common.gson.JPushRefresh;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import event.EventBusManager;
import support.Screen;
import support.SignedIn;
import support.StandIn;

@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {

    @Test
    public void latestMessagesRowsAndPushReload() {
        Activity host = SignedIn.main(new Screen());
        Screen.click("消息");
        StandIn.await(() -> Screen.text().contains("[新消息] 碎花连衣裙：审核通过，待上传图包"));
        String text = Screen.text();
        // The plaid-shirt line is present without the new-message mark, so that notice counts as
        // already read.
        assertTrue(text, text.contains("格纹衬衫：已上架") && !text.contains("[新消息] 格纹衬衫"));
        assertTrue(text, text.contains("[新消息] 微淘04") && text.contains("[新消息] 系统消息25"));

        // The submission row opens its list and marks its notice read on the stand-in.
        host.findViewById(R.id.rl_news_submit).performClick();
        Intent list = shadowOf(host).getNextStartedActivity();
        assertEquals(".submitList.SubmitListActivity", list.getComponent().getShortClassName());
        assertEquals("投稿", list.getStringExtra("title"));
        host.findViewById(R.id.rl_news_weitao).performClick();
        assertEquals("微淘", shadowOf(host).getNextStartedActivity().getStringExtra("title"));
        host.findViewById(R.id.rl_news_system).performClick();

        // A push of type 1 reloads the tab: the notice and the articles come back read once the
        // stand-in has their read marks (a reload answered before them is pushed again).
        TextView submit = host.findViewById(R.id.tv_news_submit_sub_title);
        // The push event is built from JSON with data.type set to 1, the type that reloads this
        // tab.
        JPushRefresh reload = new Gson().fromJson("{\"data\":{\"type\":1}}", JPushRefresh.class);
        submit.setText("");
        EventBusManager.getInstance().post(reload);
        // Passes only once the subtitle is refilled and no new-message mark is left; a reload that
        // still shows a mark clears the subtitle and posts the push again before the next check.
        StandIn.await(() -> {
            if (submit.getText().length() == 0) return false;
            if (!Screen.text().contains("[新消息]")) return true;
            submit.setText("");
            EventBusManager.getInstance().post(reload);
            return false;
        });
        assertEquals("碎花连衣裙：审核通过，待上传图包", submit.getText().toString());
        String reloaded = Screen.text();
        // After the reload, the weitao and system titles each stand on their own line, with no
        // mark before them.
        assertTrue(reloaded, reloaded.contains("\n微淘04\n") && reloaded.contains("\n系统消息25\n"));
    }
}
