package sales;

import app.attr.Attribute;
import com.galnelix.designer._common.gson.Sales;

/**
 * The sales screen as SalesPresenter sees it.
 */
public interface SalesView {

    /**
     * isRefresh is true for the newest months (no start month), false for an older page.
     */
    void showSales(Sales sales, boolean isRefresh);

    void showError(Attribute attribute);
}
