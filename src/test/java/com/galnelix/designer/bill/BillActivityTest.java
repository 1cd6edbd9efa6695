/*
 * Signs in as the seeded user 13800000001 and opens the recent bills list. It then confirms
 * receipt of payment on one bill and checks that the confirmed status shows in the list, both on
 * return and after a refresh. Statuses are read from the laid-out child rows, so only bills on
 * screen are counted.
 */
package com.galnelix.designer.bill;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnelix.designer.R;
import com.galnelix.designer.widget.SpringView.widget.SpringView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.Screen;
import support.SignedIn;
import support.StandIn;

@RunWith(RobolectricTestRunner.class)
public class BillActivityTest {

    /** The pay status each listed bill shows, newest first. */
    private static String statuses(RecyclerView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.append(((TextView) list.getChildAt(i).findViewById(R.id.tv_hint)).getText()).append(';');
        }
        return out.toString();
    }

    @Test
    public void billsListedAndASettledBillIsConfirmedPaid() {
        Screen screen = new Screen();
        SignedIn.main(screen, "13800000001", "123456");
        Screen.click("最近账单");
        Activity bills = screen.follow();
        RecyclerView list = bills.findViewById(R.id.rv_news);
        StandIn.await(() -> list.getAdapter().getItemCount() == 3);
        assertTrue(statuses(list), statuses(list).startsWith("已结算;未结算;"));

        Screen.click("任务24的投稿");
        Activity bill = screen.follow();
        Screen.click("确认收到打款");
        // The second click answers the dialog that 确认收到打款 opens, and the hint then changes to the
        // confirmed text.
        Screen.click("确定");
        TextView hint = bill.findViewById(R.id.tv_hint);
        StandIn.await(() -> "确认收到打款".contentEquals(hint.getText()));
        // The phone's Back: the row shows the status the bill ended with.
        bill.onBackPressed();
        screen.follow();
        StandIn.await(() -> statuses(list).startsWith("确认收到打款;未结算;"));

        // The list, refreshed, shows the confirmation that the stand-in recorded.
        ((SpringView) list.getParent()).callRefresh();
        StandIn.await(() -> statuses(list).startsWith("确认收到打款;未结算;"));
    }
}
