/*
 * Display contract SubmitPresenter calls: every request except the detail load first triggers
 * showLoading, then ends in a success or error call.
 */
package app.submit;

import app.attr.Attribute;
import com.galnelix.designer._common.gson.SubmitDetail;

public interface SubmitView {
	void showLoading();

	void showError(Attribute attribute);

	void showMessage(String message);

	void showHint(String hint);

	void showDetailError(Attribute attribute);

	void showSuccess(String successTip);

	void showDetail(SubmitDetail detail);
}
