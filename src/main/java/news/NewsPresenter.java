/*
 * Fetches the latest messages through DesignerApi and hands them to a NewsView, and sends
 * mark-as-read requests for single message ids. On success, loadNews parses the response data into
 * a Find and calls showNews; on failure, it calls showError and logs the tag.
 */
package news;

import app.api.DesignerApi;
import app.attr.Attribute;
import app.attr.AttributeVisitor;
import app.tools.JsonUtils;
import com.galnelix.designer._common.gson.ArticleType;
import com.galnelix.designer._common.gson.BaseData;
import com.galnelix.designer._common.gson.Find;

import java.util.ArrayList;
import java.util.List;

import log.Logger;

public class NewsPresenter {

    /**
     * The view is set once in the constructor, and every callback checks it for null before use.
     */
    private NewsView view;

    public NewsPresenter(NewsView view) {
        this.view = view;
    }

    /**
     * This sends the ids and the type to markAsRead; both callbacks are empty, so the view hears
     * nothing about the outcome.
     */
    private void submitList(List<String> ids, ArticleType type) {
        DesignerApi.markAsRead(ids, type, new AttributeVisitor<BaseData>() {
            @Override
            public void onAttribute(String tag, Attribute attribute) {

            }

            @Override
            public void onValue(String tag, BaseData baseData) {

            }
        });
    }

    public void loadNews() {
        DesignerApi.getLatestMessages(new AttributeVisitor<BaseData>() {
            @Override
            public void onAttribute(String tag, Attribute attribute) {
                if (view != null) {
                    view.showError(attribute);
                }
                Logger.log(tag);
            }

            @Override
            public void onValue(String tag, BaseData baseData) {
                if (view != null) {
                    // The JSON is parsed only while a view is attached, and whatever fromJson
                    // returns, null included, goes straight to showNews.
                    Find find = JsonUtils.fromJson(baseData.getData(), Find.class);
                    view.showNews(find);
                }
            }
        });
    }

    /**
     * Wraps one id as a decimal string (42 becomes "42") in a single-element list sent with the
     * given type.
     */
    public void submitArticle(int id, ArticleType type) {
        List<String> list = new ArrayList<>();
        list.add(id + "");
        submitList(list, type);
    }
}
