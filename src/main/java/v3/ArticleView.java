package v3;

import app.attr.ResponseError;

import com.galnelix.designer._common.gson.Article;

/**
 * Screen side of ArticlePresenter; each load ends in one of these calls.
 */
public interface ArticleView {
    /** refresh is true for a first page (no cursor), false for a page after the last item. */
    void onArticlesLoaded(Article article, boolean refresh);

    void onError(ResponseError error);
}
