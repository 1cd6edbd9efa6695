/*
 * Runs the task tab end to end as a signed-in user against StandIn. It lists tasks, pages twice
 * until the end-of-data toast, opens one task, takes it, checks that the submit screen is launched
 * with a relation id, and then gives the task up through a confirm dialog.
 */
package app.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.galnelix.designer.R;
import com.galnelix.designer.widget.SpringView.widget.SpringView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import support.Screen;
import support.SignedIn;
import support.StandIn;

@RunWith(RobolectricTestRunner.class)
public class TaskFragmentTest {

    @Test
    public void taskTabListsAndPagesThenATaskIsTakenAndGivenUp() {
        Screen screen = new Screen();
        // Signs in and returns the main activity shown on the Screen.
        Activity host = SignedIn.main(screen, "13800000001", "123456");
        Screen.click("任务");
        SignedIn.awaitText("任务30 春季连衣裙");
        String shown = Screen.text();
        assertTrue(shown, shown.contains("该任务限量 1 份") && shown.contains("剩余可领取 0 份") && shown.contains("截止时间"));

        // Five section rows, then a page of 20 tasks; pulling up adds the last 10.
        RecyclerView list = host.findViewById(R.id.rv_task);
        // 5 section rows plus a first page of 20 tasks gives 25.
        assertEquals(25, list.getAdapter().getItemCount());
        ((SpringView) list.getParent()).callLoadMore();
        // The second page adds 10 rows, which makes 35.
        StandIn.await(() -> list.getAdapter().getItemCount() == 35);
        ((SpringView) list.getParent()).callLoadMore();
        // The third load finds nothing and only shows the end-of-data toast.
        StandIn.await(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));

        // Scrolls so the wanted row is laid out and can be clicked.
        list.scrollBy(0, 300);
        Screen.click("任务29 简约风衣");
        // Moves the Screen to the task detail activity that the click started.
        Activity desc = screen.follow();
        SignedIn.awaitText("接任务");
        Screen.click("接任务");
        SignedIn.awaitText("去投稿");
        assertTrue(Screen.text().contains("放弃任务"));

        // A taken task goes on to the submission screen with its relation id.
        Screen.click("去投稿");
        // The start is read from the detail activity's shadow rather than followed.
        Intent submit = shadowOf(desc).getNextStartedActivity();
        assertEquals("com.galnelix.designer.submit.SubmitActivity", submit.getComponent().getClassName());
        assertTrue(submit.hasExtra("taskUserRelId"));

        Screen.click("放弃任务");
        Screen.idle();
        // Confirms the give-up dialog.
        Screen.click("确定");
        SignedIn.awaitText("已放弃");
    }
}
