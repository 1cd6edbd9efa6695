/*
 * Shows a paged list of bills in a pull-to-refresh RecyclerView. Pages are loaded through a
 * BillPresenter, which reports back through the BillView callbacks onBillsLoaded and onLoadFailed.
 * A refresh asks for the first page with a null cursor, and load-more passes the id of the last
 * loaded bill as the cursor. The canRequest flag is cleared when a request is sent and set again
 * by either callback, so only one request is in flight at a time. Tapping a row opens
 * BillSubActivity for result, and the pay status it returns is written back into that row.
 */
package com.galnelix.designer.bill;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.photopicker.DividerItemDecoration;

import com.galnelix.designer.R;
import com.galnelix.designer._common.gson.Bill;
import com.galnelix.designer.widget.LoadView;
import com.galnelix.designer.widget.SpringView.widget.SpringView;
import com.galnelix.designer.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

import base.BaseActivity;

import billing.BillAdapter;
import billing.BillPresenter;
import billing.BillView;

import app.attr.Attribute;

import refresh.LoadMoreFooter;
import refresh.RefreshHeader;

import app.tools.ToastUtils;

public class BillActivity extends BaseActivity
		implements TitleBar.TitleBarListener, SpringView.OnRefreshListener, AdapterView.OnItemClickListener, BillView {
	/**
	 * False while a presenter request is outstanding; onRefresh and onLoadMore ignore gestures
	 * until a callback sets it back to true.
	 */
	private boolean canRequest = true;
	private TitleBar titleBar;
	private RelativeLayout emptyView;
	private SpringView refreshView;
	private LoadView loadView;
	private RecyclerView recyclerView;
	private BillAdapter adapter;
	private BillPresenter presenter;
	/**
	 * Shared by reference with the adapter, so it is changed in place and followed by notify calls
	 * rather than replaced.
	 */
	private List<Bill.BillBean> bills;
	/**
	 * Index of the last tapped row, read back in onActivityResult to find which bill the returned
	 * status belongs to.
	 */
	private int clickedPosition;

	private void initView() {
		titleBar = findViewById(R.id.title_bar);
		titleBar.bindActivity(this);
		titleBar.setTitle(getString(R.string.mine_check));
		titleBar.setOnTitleClickListeren(this);
		emptyView = findViewById(R.id.rl_place_holder_nothing);
		loadView = findViewById(R.id.load);
		refreshView = findViewById(R.id.spring);
		refreshView.setOnRefreshListener(this);
		refreshView.setType(SpringView.Type.FOLLOW);
		refreshView.setHeader(new RefreshHeader());
		refreshView.setFooter(new LoadMoreFooter());
		recyclerView = findViewById(R.id.rv_news);
		bills = new ArrayList<>();
		// The adapter gets this same list instance, so the additions and clears below show after a
		// notify call.
		adapter = new BillAdapter(bills);
		adapter.setItemClickListener(this);
		recyclerView.setAdapter(adapter);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.addItemDecoration(new DividerItemDecoration(this, 0));

		presenter = new BillPresenter(this);
		// The first page is requested with no cursor, like a refresh; the full-screen loading view
		// covers the list until a callback hides it.
		presenter.requestBills(null);
		loadView.show();
	}

	@Override
	public void onTitleClick() {

	}

	@Override
	public void onBillsLoaded(Bill bills, boolean isRefresh) {
		canRequest = true;
		// The placeholder is hidden when the response is non-null and either old or new rows
		// exist. For example, a refresh that returns zero items while 20 rows are held keeps the
		// placeholder hidden and the old rows shown.
		emptyView.setVisibility((bills != null && (this.bills.size() != 0 || bills.getList().size() != 0)) ? View.GONE
				: View.VISIBLE);

		if (bills != null && bills.getList().size() != 0) {
			// Old rows are replaced only on a refresh that brought new rows; a load-more page is
			// appended after the current last row.
			if (this.bills.size() != 0 && isRefresh) {
				this.bills.clear();
			}
			this.bills.addAll(bills.getList());
		} else {
			// An empty or null page leaves the list unchanged and only shows this toast, both at
			// the end of load-more and on an empty refresh.
			ToastUtils.makeToast(this, "没有更多数据了").show();
		}

		adapter.notifyDataSetChanged();
		if (loadView.isShown()) {
			loadView.hideAfter(400L);
		}
		// Ends both the header and footer animations, whichever gesture started the request.
		refreshView.finishRefreshAndLoad();
	}

	@Override
	public void onLoadFailed(Attribute error) {
		refreshView.finishRefreshAndLoad();
		if (loadView.isShown()) {
			loadView.hideAfter(400L);
		}
		// On failure the list is left as it was and only the error attribute's value is shown.
		ToastUtils.makeToast(this, error.getValue()).show();
		canRequest = true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 100 matches the request code used in onItemClick. The result code is the pay status
		// BillSubActivity passed to setResult, so it is stored directly on the tapped bill.
		if (requestCode == 100) {
			bills.get(clickedPosition).setPayStatus(resultCode);
			adapter.notifyItemChanged(clickedPosition);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news);
		initView();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		clickedPosition = position;
		Intent intent = new Intent();
		intent.setClass(BillActivity.this, BillSubActivity.class);
		// The bill is passed as the "bill" extra, which BillSubActivity reads back with
		// getParcelableExtra.
		intent.putExtra("bill", bills.get(position));
		startActivityForResult(intent, 100);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left_fade);
	}

	@Override
	public void onLoadMore(View source) {
		// Load-more needs at least one row to take a cursor from. If the last row's id is 57, the
		// cursor sent is "57".
		if (canRequest && bills.size() > 0) {
			presenter.requestBills("" + bills.get(bills.size() - 1).getId());
			canRequest = false;
		}
	}

	@Override
	public void onRefresh(View source) {
		if (canRequest) {
			presenter.requestBills(null);
			canRequest = false;
		}
	}

	@Override
	public void onRightClick() {
	}

	@Override
	public void onBackClick() {
		finishWithAnimation();
	}

}
