/*
 * Opens the ranking screen from the signed-in main screen and checks the order of nicknames on its
 * two ViewPager pages: sales on page 0 and passed submissions on page 1.
 */
package com.galnelix.designer.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galnelix.designer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.Screen;
import support.SignedIn;
import support.StandIn;

@RunWith(RobolectricTestRunner.class)
public class RankActivityTest {

    private static String nickname(FragmentActivity rank, int page, int row) {
        RecyclerView list = rank.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + page).getView().findViewById(R.id.rv_rank);
        // Waits until there are at least row+1 rows; for example, row 1 needs two children.
        StandIn.await(() -> list.getChildCount() > row);
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_rank_mine_nickname)).getText().toString();
    }

    @Test
    public void salesAndPassedRankingsWithTheUsersOwn() {
        Screen screen = new Screen();
        SignedIn.main(screen, "13800000001", "123456");
        Screen.click("排名");
        FragmentActivity rank = (FragmentActivity) screen.follow();
        assertTrue(Screen.text().contains("林小画"));

        // The user leads on sales and comes second on passed submissions.
        assertEquals("林小画", nickname(rank, 0, 0));
        assertEquals("周设计", nickname(rank, 0, 1));
        Screen.click("通过数");
        assertEquals("周设计", nickname(rank, 1, 0));
        assertEquals("林小画", nickname(rank, 1, 1));
    }
}
