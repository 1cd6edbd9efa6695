/*
 * Walks from the signed-in main screen through the 消息 tab into the system article list, checks how
 * it pages, then opens one article and checks the address the in-app browser loads. The list size
 * is read from the RecyclerView's adapter, so it counts loaded items, not rows on screen.
 */
package com.galnelix.designer.article;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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
public class ArticleActivityTest {

    @Test
    public void systemArticlesPageAndOpenInBrowser() {
        Screen screen = new Screen();
        Activity host = SignedIn.main(screen);
        Screen.click("消息");
        host.findViewById(R.id.rl_news_system).performClick();
        Activity articles = screen.follow();
        RecyclerView list = articles.findViewById(R.id.rv_news);
        // 25 seeded system articles, 20 a page, newest first.
        StandIn.await(() -> list.getAdapter().getItemCount() == 20);
        ((SpringView) articles.findViewById(R.id.spring)).callLoadMore();
        // callLoadMore brings in the second page, which holds the last five of the 25 articles, so
        // the adapter count goes from 20 to 25.
        StandIn.await(() -> list.getAdapter().getItemCount() == 25);

        Screen.click("系统消息25");
        Activity browser = screen.follow();
        assertEquals("https://www.app.example/article/25",
                shadowOf((android.webkit.WebView) browser.findViewById(R.id.browser)).getLastLoadedUrl());
    }
}
