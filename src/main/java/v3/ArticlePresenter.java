/*
 * Loads pages of articles through DesignerApi and reports each result to an ArticleView. Both
 * loaders share one visitor factory, and a missing cursor marks the result as a refresh. detach
 * clears the view, and both callbacks check for it, so replies that arrive after detach are
 * dropped.
 */
package v3;

import app.api.DesignerApi;
import app.attr.Attribute;
import app.attr.AttributeVisitor;
import app.attr.ResponseError;
import app.tools.JsonUtils;

import com.galnelix.designer._common.gson.Article;
import com.galnelix.designer._common.gson.BaseData;

/**
 * Loads pages of articles of one type; a null cursor asks for the newest page.
 */
public class ArticlePresenter {

    private ArticleView view;

    public ArticlePresenter(ArticleView view) {
        this.view = view;
    }

    public void loadSystemArticles(String lastCreatedAt) {
        DesignerApi.getSystemArticles(lastCreatedAt, visitor(lastCreatedAt == null));
    }

    public void loadWeitaoArticles(String lastCreatedAt) {
        DesignerApi.getWeitaoArticles(lastCreatedAt, visitor(lastCreatedAt == null));
    }

    /**
     * refresh is fixed per request, so overlapping loads each report their own page kind.
     */
    private AttributeVisitor<BaseData> visitor(final boolean refresh) {
        return new AttributeVisitor<BaseData>() {
            @Override
            public void onAttribute(String tag, Attribute attr) {
                if (view != null) view.onError(new ResponseError(attr.getValue()));
            }

            @Override
            public void onValue(String tag, BaseData value) {
                // The reply's data string is parsed as an Article before it is handed to the view.
                if (view != null) view.onArticlesLoaded(JsonUtils.fromJson(value.getData(), Article.class), refresh);
            }
        };
    }

    public void detach() {
        view = null;
    }
}
