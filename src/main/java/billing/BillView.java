package billing;

import app.attr.Attribute;
import com.galnelix.designer._common.gson.Bill;

/**
 * The bill list as BillPresenter sees it.
 */
public interface BillView {

    /**
     * isRefresh is true for the first page (no last id).
     */
    void onBillsLoaded(Bill bills, boolean isRefresh);

    void onLoadFailed(Attribute error);
}
