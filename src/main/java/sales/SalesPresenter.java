package sales;

import app.api.DesignerApi;
import app.attr.Attribute;
import app.attr.AttributeVisitor;
import app.tools.JsonUtils;

import com.galnelix.designer._common.gson.BaseData;
import com.galnelix.designer._common.gson.Sales;

/**
 * Loads sales by month (GET /sales/list) for one SalesView; nothing reaches it after detach.
 */
public class SalesPresenter {

    private SalesView view;

    public SalesPresenter(SalesView view) {
        this.view = view;
    }

    /**
     * 0 loads the newest months as a refresh; any other value is the month to start from.
     */
    public void loadSales(long startMonth) {
        final boolean refresh = startMonth == 0;
        DesignerApi.getMonthlyStatistics(startMonth, new AttributeVisitor<BaseData>() {
            @Override
            public void onAttribute(String tag, Attribute attribute) {
                if (view != null) {
                    view.showError(attribute);
                }
            }

            @Override
            public void onValue(String tag, BaseData value) {
                if (view != null) {
                    view.showSales(JsonUtils.fromJson(value.getData(), Sales.class), refresh);
                }
            }
        });
    }

    public void detach() {
        view = null;
    }
}
