/*
 * These are the callbacks NewsPresenter uses to deliver a parsed Find or a failure Attribute.
 */
package news;

import app.attr.Attribute;
import com.galnelix.designer._common.gson.Find;

public interface NewsView {
    void showNews(Find find);
    void showError(Attribute attribute);
}
