package billing;

import app.api.DesignerApi;
import app.attr.Attribute;
import app.attr.AttributeVisitor;
import app.tools.JsonUtils;

import com.galnelix.designer._common.gson.BaseData;
import com.galnelix.designer._common.gson.Bill;

/**
 * Loads the bills (GET /bill/list), a page after the given last id, for one BillView.
 */
public class BillPresenter {

    private BillView view;

    public BillPresenter(BillView view) {
        this.view = view;
    }

    /**
     * null loads the first page as a refresh; otherwise the id of the last bill shown.
     */
    public void requestBills(String lastId) {
        final boolean refresh = lastId == null;
        DesignerApi.getBillPage(lastId, new AttributeVisitor<BaseData>() {
            @Override
            public void onAttribute(String tag, Attribute attribute) {
                view.onLoadFailed(attribute);
            }

            @Override
            public void onValue(String tag, BaseData value) {
                view.onBillsLoaded(JsonUtils.fromJson(value.getData(), Bill.class), refresh);
            }
        });
    }
}
