/*
 * Shows one bill passed in as the "bill" Parcelable extra: its title, amount, type, creation time,
 * status hint and a cover image. When the pay status is 5, the right title action opens a
 * one-option confirmation dialog, and its only row calls refund(). The current payStatus is passed
 * to setResult at startup, after a successful call and again in finishWithAnimation. BillActivity
 * reads it back as the result code.
 */
package com.galnelix.designer.bill;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.galnelix.designer.R;
import com.galnelix.designer._common.gson.BaseData;
import com.galnelix.designer._common.gson.Bill;
import com.galnelix.designer._common.gson.BillType;
import com.galnelix.designer.widget.LoadView;
import com.galnelix.designer.widget.TitleBar;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnItemClickListener;

import app.attr.Attribute;
import app.attr.AttributeVisitor;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import base.BaseActivity;

import app.api.DesignerApi;

import app.tools.DensityUtil;
import app.tools.ToastUtils;

import adapter.TextRowAdapter;

public class BillSubActivity extends BaseActivity
		implements TitleBar.TitleBarListener, View.OnClickListener, OnItemClickListener {
	/**
	 * Mirrors the pay status to the caller as the activity result code; it starts as the bill's
	 * status and becomes 10 after a successful refund() call.
	 */
	private int payStatus;
	private Bill.BillBean bill;
	private int billId;
	private TitleBar titleBar;
	private TextView moneyView;
	private TextView typeView;
	private TextView titleView;
	private TextView timeView;
	private TextView hintView;
	private SimpleDraweeView coverView;
	private LoadView loadView;
	private DialogPlus optionDialog;
	private TextRowAdapter optionAdapter;
	private List<CharSequence> options;

	/**
	 * Sends the bill id and the submitted product's id to DesignerApi.addBillIdToProduct.
	 * onAttribute toasts the error attribute's value, and onValue applies the new status; both
	 * hide the loading view at once.
	 */
	private void refund() {
		loadView.show();
		DesignerApi.addBillIdToProduct(billId, bill.getSubmitProduct().getId(), new AttributeVisitor<BaseData>() {
			@Override
			public void onAttribute(String url, Attribute attribute) {
				loadView.hideAfter(0L);
				ToastUtils.makeToast(BillSubActivity.this, attribute.getValue()).show();
			}

			@Override
			public void onValue(String url, BaseData value) {
				loadView.hideAfter(0L);
				// The new status is stored on the local bill copy and reported as the result, so
				// the list row changes when this screen closes.
				payStatus = 10;
				bill.setPayStatus(payStatus);
				setResult(payStatus);
				// With the label cleared and payStatus no longer 5, onRightClick ignores further
				// taps, so the call cannot be sent twice from this screen.
				titleBar.setRightText("");
				hintView.setText(bill.getPayStatusName());
			}
		});
	}

	private void initView() {
		bill = getIntent().getParcelableExtra("bill");
		// Cached for the API call in refund().
		billId = bill.getId();
		titleBar = findViewById(R.id.title_bar);
		titleBar.bindActivity(this);
		titleBar.setOnTitleClickListeren(this);

		loadView = findViewById(R.id.load);
		coverView = findViewById(R.id.iv_cover);
		moneyView = findViewById(R.id.tv_money);
		titleView = findViewById(R.id.tv_title);
		timeView = findViewById(R.id.tv_time);
		typeView = findViewById(R.id.tv_type);
		hintView = findViewById(R.id.tv_hint);

		titleView.setText(bill.getSubmitProduct().getSubmit().getTitle());
		moneyView.setText("+" + bill.getMoney());
		typeView.setText(BillType.getName(bill.getType()));
		// createdAt is read as epoch milliseconds by Date and printed with two spaces between the
		// date and the time.
		timeView.setText(new SimpleDateFormat("yyyy-MM-dd  HH:mm", Locale.CHINA).format(new Date(bill.getCreatedAt())));

		payStatus = bill.getPayStatus();
		// The result is set at once, so leaving by any path reports a status even if nothing
		// changes here.
		setResult(payStatus);
		if (payStatus == 5) {
			// The action's label is the name of status 10, the value a successful refund() sets,
			// and it appears only while the status is 5.
			titleBar.setRightText(bill.getPayStatusName(10));
		}
		// With no status name, the hint keeps the layout's default text.
		if (bill.getPayStatusName() != null) {
			hintView.setText(bill.getPayStatusName());
		}

		// The cover comes from the first submitted file's URL. ResizeOptions asks Fresco to decode
		// it at about 72dp square, the thumbnail size.
		int coverSize = DensityUtil.dpToPx(this, 72.0F);
		ImageRequest request = ImageRequestBuilder
				.newBuilderWithSource(Uri.parse(bill.getSubmitProduct()
						.getSubmit().getSubmitFiles().get(0).getUrl()))
				.setResizeOptions(new ResizeOptions(coverSize, coverSize)).build();
		PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
				.setOldController(coverView
						.getController())
				.setImageRequest(request)
				.setAutoPlayAnimations(true)
				.build();
		coverView.setController(controller);

		options = new ArrayList<>();
		options.add(getString(R.string.confirm));
		optionAdapter = new TextRowAdapter(this, options);
		// Not cancelable, so the dialog cannot be dismissed with back or an outside tap; it closes
		// only through onItemClick, which dismisses it first.
		optionDialog = DialogPlus.newDialog(this).setAdapter(optionAdapter).setCancelable(false).setExpanded(true).setOnItemClickListener(this).create();
	}

	@Override
	protected void finishWithAnimation() {
		// Sets the result again so that a status changed by refund() is the one returned.
		setResult(payStatus);
		super.finishWithAnimation();
	}

	@Override
	public void onTitleClick() {

	}

	@Override
	public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
		optionDialog.dismiss();
		// Position 0 is the only option added in initView.
		switch (position) {
			case 0:
				refund();
				break;
		}
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bill_sub);
		initView();
	}

	@Override
	public void onRightClick() {
		// Once refund() succeeds the status is 10, so this check stops the dialog from opening
		// again.
		if (payStatus == 5) {
			optionDialog.show();
		}
	}

	@Override
	public void onBackClick() {
		finishWithAnimation();
	}
}
