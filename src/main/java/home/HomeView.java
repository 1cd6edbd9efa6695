/*
 * Callbacks through which HomePresenter hands loaded data and errors to the screen.
 */
package home;

import com.galnelix.designer._common.gson.Home;

import app.attr.Attribute;

import java.util.List;

public interface HomeView {
    void showHome(Home home);

    void showHomeError(Attribute attr);

    void showArticleError(Attribute attr);

    void showArticles(List<CharSequence> list);
}
