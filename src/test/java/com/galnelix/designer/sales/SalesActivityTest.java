/*
 * Opens recent sales from the signed-in main screen. It checks the first month heading and a
 * product's text, then checks that loading more appends earlier months.
 */
package com.galnelix.designer.sales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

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
public class SalesActivityTest {

    @Test
    public void monthsWithTheirProductsAndLoadMoreGoesBack() {
        Screen screen = new Screen();
        SignedIn.main(screen, "13800000001", "123456");
        Screen.click("近期销售");
        Activity sales = screen.follow();
        SignedIn.awaitText("2025年06月");
        String shown = Screen.text();
        assertTrue(shown, shown.contains("通过稿件") && shown.contains("销量：3"));

        // Three months (06, 05, 04) with four products; pulling up goes on from March: 02 and 2024/12.
        RecyclerView list = sales.findViewById(R.id.rv_news);
        // Seven adapter items: three month headings and four products.
        assertEquals(7, list.getAdapter().getItemCount());
        ((SpringView) list.getParent()).callLoadMore();
        // The load adds four adapter items, taking the count from 7 to 11.
        StandIn.await(() -> list.getAdapter().getItemCount() == 11);
    }
}
