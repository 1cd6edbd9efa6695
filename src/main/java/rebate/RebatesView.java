package rebate;

import app.attr.Attribute;

/**
 * The rebate form as RebatesPresenter sees it.
 */
public interface RebatesView {

    void onUploadSuccess(String rebateId);

    void onUploadError(Attribute error);
}
