/*
 * Drives a submission screen by calling a DesignerApi method for each action and routing the
 * callback result to the attached SubmitView. Accept, set-price, cancel, leave and rank-review all
 * go through submitStatus, which shows loading, sends the status update and treats a "true" data
 * string as success. Every callback checks view for null, so a result that arrives after detach is
 * dropped instead of reaching a view that is gone.
 */
package app.submit;

import app.api.DesignerApi;
import app.attr.Attribute;
import app.attr.AttributeVisitor;
import app.tools.JsonUtils;
import com.galnelix.designer._common.gson.BaseData;
import com.galnelix.designer._common.gson.SubmitDetail;
import com.galnelix.designer._common.gson.SubmitPriceType;
import com.galnelix.designer._common.gson.SubmitStatus;

public class SubmitPresenter {

	private SubmitView view;

	public SubmitPresenter(SubmitView view) {
		this.view = view;
	}

	/**
	 * type is non-null only for SET_PRICE, where it selects buyout or buy-sales pricing; the other
	 * statuses pass null.
	 */
	private void submitStatus(final String id, final SubmitStatus status, SubmitPriceType type) {
		if (view != null) view.showLoading();
		DesignerApi.updateSubmitStatus(id, true, status, type, new AttributeVisitor<BaseData>() {
			@Override
			public void onAttribute(String key, Attribute attribute) {
				if (view != null) view.showError(attribute);
			}

			@Override
			public void onValue(String key, BaseData data) {
				if (view != null) {
					String d = data.getData();
					// Only an exact "true" counts as success; any other string, or a null one,
					// becomes an error attribute, since "true".equals tolerates null.
					if ("true".equals(d)) {
						// Only LEAVED gets a success tip and a leave-limit failure text; other
						// statuses show no tip on success and a generic retry message on failure.
						String successTip = SubmitStatus.LEAVED == status ? "请假成功" : null;
						view.showSuccess(successTip);
					} else {
						Attribute attribute = new Attribute();
						String value = SubmitStatus.LEAVED == status ? "最多请假3次" : "操作失败，请重试";
						attribute.setValue(value);
						view.showError(attribute);
					}
				}
			}
		});
	}

	public void accept(String id) {
		submitStatus(id, SubmitStatus.ACCEPTED, null);
	}

	public void setBuyout(String id) {
		submitStatus(id, SubmitStatus.SET_PRICE, SubmitPriceType.BUYOUT);
	}

	public void setBuysales(String id) {
		submitStatus(id, SubmitStatus.SET_PRICE, SubmitPriceType.BUYSALES);
	}

	public void loadDetail(String id) {
		DesignerApi.getSubmitDetail(id, new AttributeVisitor<BaseData>() {
			@Override
			public void onAttribute(String key, Attribute attribute) {
				if (view != null) view.showDetailError(attribute);
			}

			@Override
			public void onValue(String key, BaseData value) {
				if (view != null) {
					// The detail request shows no loading first, and its failures go to
					// showDetailError rather than showError.
					SubmitDetail detail = JsonUtils.fromJson(value.getData(), SubmitDetail.class);
					view.showDetail(detail);
				}
			}
		});
	}

	public void cancel(String id) {
		submitStatus(id, SubmitStatus.CANCELED, null);
	}

	public void leave(String id) {
		submitStatus(id, SubmitStatus.LEAVED, null);
	}

	/**
	 * Success means the leave-all data string contains value as a substring. No status update is
	 * sent from this method.
	 */
	public void leaveWithLimit(final String value) {
		if (view != null) view.showLoading();
		DesignerApi.leaveAll(new AttributeVisitor<BaseData>() {
			@Override
			public void onAttribute(String key, Attribute attribute) {
				if (view != null) view.showError(attribute);
			}

			@Override
			public void onValue(String key, BaseData data) {
				if (view != null) {
					// This is a substring match, so value "12" also counts as success for data
					// "123".
					if (data.getData().contains(value)) {
						view.showSuccess("请假成功");
					} else {
						Attribute attribute = new Attribute();
						attribute.setValue("本稿件请假次数用完，其他成功");
						view.showError(attribute);
					}
				}
			}
		});
	}

	public void detach() {
		// The view is only set in the constructor, so a detached presenter cannot be reattached
		// and must be recreated.
		view = null;
	}

	public void report(String id) {
		if (view != null) view.showLoading();
		DesignerApi.reportSubmit(id, new AttributeVisitor<BaseData>() {

			@Override
			public void onAttribute(String key, Attribute attribute) {
				if (view != null) {
					// Any failure is shown as the fixed text here; only the server attribute's
					// value is overwritten, and its other fields are kept.
					attribute.setValue("已举报");
					view.showError(attribute);
				}
			}

			@Override
			public void onValue(String key, BaseData value) {
				if (view != null) view.showSuccess("举报成功");
			}
		});
	}

	public void rankReview(String id) {
		submitStatus(id, SubmitStatus.RANK_REVIEW, null);
	}

	public void hint(String hint) {
		if (view != null) view.showHint(hint);
	}

	public void message(String message) {
		if (view != null) view.showMessage(message);
	}

	public void remind(String id) {
		if (view != null) view.showLoading();
		DesignerApi.remindSubmit(id, new AttributeVisitor<BaseData>() {
			@Override
			public void onAttribute(String key, Attribute attribute) {
				if (view != null) {
					// As in report, the server's failure value is replaced with a fixed message
					// that points the user to the text shown near the button.
					String message = "提醒失败，原因见按钮上方";
					attribute.setValue(message);
					view.showError(attribute);
				}
			}

			@Override
			public void onValue(String key, BaseData value) {
				if (view != null) view.showSuccess("已成功提醒评级");
			}
		});
	}
}
