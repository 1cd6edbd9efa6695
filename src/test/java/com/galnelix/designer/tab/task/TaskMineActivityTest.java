/*
 * Signs in, opens the task tab's list of the user's own tasks through a tile, and checks the
 * RecyclerView on one ViewPager page. The first test pages through one status: twenty rows, then
 * one more, then a toast saying there is no more data. It then switches to another status tab by
 * its label. The second test checks that an empty page keeps one placeholder row through a
 * load-more and a refresh. Both tests build their page through openMine, each on a new Screen.
 */
package com.galnelix.designer.tab.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import androidx.fragment.app.FragmentActivity;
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
public class TaskMineActivityTest {

    /** Opens my tasks from the task tab's tile, signed in by phone, and gives the list of the page at that tab. */
    private static RecyclerView openMine(Screen screen, String phone, String password, String tile, int tab) {
        SignedIn.main(screen, phone, password);
        Screen.click("任务");
        SignedIn.awaitText(tile);
        Screen.click(tile);
        // follow() starts whatever activity the tile click asked for and returns the last one
        // opened, so the cast relies on that screen being a FragmentActivity.
        FragmentActivity mine = (FragmentActivity) screen.follow();
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", so the tab
        // index picks the page; if that page has not been created yet, findFragmentByTag returns
        // null and this line throws.
        return mine.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + tab).getView().findViewById(R.id.rv_rank);
    }

    @Test
    public void eachStatusTabListsItsTasksAndPages() {
        RecyclerView submitted = openMine(new Screen(), "13800000001", "123456", "待审核", 1);
        // The first page holds 20 rows; the first load-more adds the 21st and the second finds
        // nothing more, which shows the toast awaited below.
        StandIn.await(() -> submitted.getAdapter().getItemCount() == 20);
        SignedIn.awaitText("任务21 衬衫印花");
        ((SpringView) submitted.getParent()).callLoadMore();
        StandIn.await(() -> submitted.getAdapter().getItemCount() == 21);
        ((SpringView) submitted.getParent()).callLoadMore();
        StandIn.await(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));

        SignedIn.awaitText("任务22 秋冬外套");
        // Tabs are switched by their visible label, so this string must match the tab's text
        // exactly.
        Screen.click("已放弃");
        SignedIn.awaitText("任务26 刺绣衬衫");
    }

    @Test
    public void anEmptyTabShowsOnePlaceholderAndPagesFromNothing() {
        RecyclerView refused = openMine(new Screen(), "13800000002", "abc12345", "已拒绝", 3);
        SignedIn.awaitText("暂无数据");
        assertEquals(1, refused.getAdapter().getItemCount());

        // Pulling up from the placeholder asks for nothing (an empty older page would say so); a
        // refresh that finds nothing keeps a single placeholder.
        int[] changes = {0};
        refused.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        // Clearing earlier toasts lets the assertion below see only what this load-more and
        // refresh show.
        ShadowToast.reset();
        ((SpringView) refused.getParent()).callLoadMore();
        ((SpringView) refused.getParent()).callRefresh();
        // Waits until the refresh's answer reaches the adapter as a whole-data change, so the
        // counts below are read after it.
        StandIn.await(() -> changes[0] > 0);
        assertNotEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        assertEquals(1, refused.getAdapter().getItemCount());
    }
}
