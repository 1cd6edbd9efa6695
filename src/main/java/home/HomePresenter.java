/*
 * Fetches the home statistics and the system article titles and passes them to a HomeView.
 * loadHome issues both requests, statistics first, and each reply's data field is parsed from JSON
 * before the view gets it. The view reference is the only state: detach sets it to null, and every
 * callback checks it first, so replies after detach are dropped.
 */
package home;

import com.galnelix.designer._common.gson.Article;
import com.galnelix.designer._common.gson.BaseData;
import com.galnelix.designer._common.gson.Home;

import app.api.DesignerApi;
import app.attr.Attribute;
import app.attr.AttributeVisitor;
import app.tools.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import log.Logger;

public class HomePresenter {

    private HomeView view;

    public HomePresenter(HomeView view) {
        this.view = view;
    }

    /**
     * Only the titles are kept. If the page cannot be parsed or has no entries, showArticles is
     * never called and the view keeps its notices.
     */
    private void loadArticles() {
        DesignerApi.getSystemArticlePage(null, 4, new AttributeVisitor<BaseData>() {
            @Override
            public void onAttribute(String tag, Attribute attr) {
                if (view != null)
                    view.showArticleError(attr);
            }

            @Override
            public void onValue(String tag, BaseData value) {
                if (view != null) {
                    //成功
                    Article article = JsonUtils.fromJson(value.getData(), Article.class);
                    List<CharSequence> list = new ArrayList<>();
                    if (article != null && article.getList().size() != 0) {
                        for (int i = 0; i < article.getList().size(); i++) {
                            list.add(article.getList().get(i).getTitle());
                        }
                        view.showArticles(list);
                    }
                }
            }
        });
    }

    public void loadHome() {
        DesignerApi.getHomeStatistics(new AttributeVisitor<BaseData>() {
            @Override
            public void onAttribute(String tag, Attribute attr) {
                if (view != null)
                    view.showHomeError(attr);
                // The tag is logged for every failure, even after detach.
                Logger.log(tag);
            }

            @Override
            public void onValue(String tag, BaseData value) {
                if (view != null) {
                    //成功
                    Home home = JsonUtils.fromJson(value.getData(), Home.class);
                    // showHome ignores a null snapshot.
                    view.showHome(home);
                }
            }
        });
        // Issued right after getHomeStatistics returns, without waiting for its callback.
        loadArticles();
    }


    /**
     * Nothing can set the view again afterwards, so a new screen needs a new presenter.
     */
    public void detach() {
        view = null;
    }
}
