/*
 * Lists the user's recent sales grouped by month, using a SalesAdapter over a list this activity
 * owns and shares with it. SalesPresenter loads pages by timestamp, 0 for the first page and
 * pull-to-refresh and an earlier timestamp for load-more, and answers through showSales or
 * showError. The canLoadMore flag is cleared when a request starts and set again by either
 * callback, so only one request is in flight at a time. Tapping a product row opens its submit
 * detail through the Router.
 */
package com.galnelix.designer.sales;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.photopicker.DividerItemDecoration;

import com.galnelix.designer.R;
import com.galnelix.designer._common.gson.Sales;
import com.galnelix.designer.widget.LoadView;
import com.galnelix.designer.widget.SpringView.widget.SpringView;
import com.galnelix.designer.widget.TitleBar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import refresh.LoadMoreFooter;
import refresh.RefreshHeader;

import app.attr.Attribute;
import app.tools.ToastUtils;

import base.BaseActivity;

import sales.SalesPresenter;
import sales.SalesView;

import manager.Router;

public class SalesActivity extends BaseActivity implements TitleBar.TitleBarListener,
        SpringView.OnRefreshListener, AdapterView.OnItemClickListener, SalesView {

    private TitleBar titleBar;
    private RelativeLayout emptyView;
    private LoadView loadView;
    private SpringView refreshView;
    private RecyclerView listView;
    private SalesPresenter presenter;
    /**
     * The same list instance is given to the adapter, so changes here followed by
     * notifyDataSetChanged are what the list shows.
     */
    private List<SalesAdapter.SalesRow> items;
    private SalesAdapter adapter;
    private boolean canLoadMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);

        initViews();
    }

    private void initViews() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.bindActivity(this);
        titleBar.setOnTitleClickListeren(this);
        titleBar.setTitle(getString(R.string.main_recent_sales));
        emptyView = findViewById(R.id.rl_place_holder_nothing);
        loadView = findViewById(R.id.load);
        refreshView = findViewById(R.id.spring);
        refreshView.setOnRefreshListener(this);
        refreshView.setType(SpringView.Type.FOLLOW);
        refreshView.setHeader(new RefreshHeader());
        refreshView.setFooter(new LoadMoreFooter());
        items = new ArrayList<>();
        adapter = new SalesAdapter(items);
        adapter.setOnItemClickListener(this);
        listView = findViewById(R.id.rv_news);
        listView.setAdapter(adapter);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.addItemDecoration(new DividerItemDecoration(this, 0));

        presenter = new SalesPresenter(this);
        presenter.loadSales(0);
        loadView.show();
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HashMap<String, String> args = new HashMap<>();
        // Only product rows have click handlers, so position always points at a row that carries a
        // product.
        args.put("id", items.get(position).getProduct().getSubmitId());
        String url = Router.getInstance().buildUrl("submitDetail", args);
        Router.getInstance().open(this, url);
    }

    @Override
    public void onBackClick() {
        finishWithAnimation();
    }

    @Override
    public void onRefresh(View view) {
        // A refresh while another request runs is dropped.
        if (canLoadMore) {
            presenter.loadSales(0);
            canLoadMore = false;
        }
    }

    @Override
    public void onLoadMore(View view) {
        if (canLoadMore) {
            if (items.size() > 0) {
                // The cursor is one month before the last row's timestamp; Calendar clamps the
                // day, so a row stamped on the 31st asks from the last day of a shorter previous
                // month.
                long timestamp = items.get(items.size() - 1).getTimestamp();
                Calendar cal = Calendar.getInstance();
                cal.setTime(new Date(timestamp));
                cal.add(Calendar.MONTH, -1);
                timestamp = cal.getTime().getTime();
                // Zero is the value the first-page and refresh calls pass, so a result of 0 is not
                // sent as a load-more cursor.
                if (timestamp != 0) {
                    presenter.loadSales(timestamp);
                    canLoadMore = false;
                }
            }
        }
    }

    @Override
    public void showSales(Sales sales, boolean isRefresh) {
        refreshView.finishRefreshAndLoad();
        canLoadMore = true;
        // The loader is only shown by the first load in initViews; it is hidden after a 400 ms
        // delay once data arrives.
        if (loadView.isShown()) {
            loadView.hideAfter(400);
        }
        // The placeholder shows for a null response, or for an empty page when nothing is listed
        // yet; an empty load-more page keeps the existing rows visible.
        if (sales == null || (sales.getList().size() == 0 && items.size() == 0)) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        // A refresh replaces the rows only if the list is empty or the newest month's timestamp
        // changed, so refreshing unchanged data keeps the list as it is; load-more pages are
        // appended.
        if (sales != null && isRefresh && (items.size() == 0 || (items.size() > 0 && sales.getList().size() > 0 && items.get(0).getTimestamp() != sales.getList().get(0).getTimestamp()))) {
            items.clear();
            items.addAll(adapter.buildItems(sales.getList()));
        } else if (sales != null && !isRefresh && sales.getList().size() > 0) {
            items.addAll(adapter.buildItems(sales.getList()));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showError(Attribute attribute) {
        refreshView.finishRefreshAndLoad();
        if (loadView.isShown()) {
            loadView.hideAfter(400);
        }
        // Re-enabled on failure too, otherwise refresh and paging would stay blocked.
        canLoadMore = true;
        ToastUtils.makeToast(this, attribute.getValue()).show();
    }

    @Override
    public void onTitleClick() {
        if (items.size() > 0) {
            listView.smoothScrollToPosition(0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detach();
    }
}
