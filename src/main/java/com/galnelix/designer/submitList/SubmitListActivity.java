/*
 * Lists submissions in a RecyclerView backed by submitList, which SubmitListPresenter fills
 * through the onSuccess and onError callbacks. Pull to refresh reloads the first page with a null
 * cursor, and pull-up asks for the next page. The canLoadMore flag is cleared when onRefresh or
 * onLoadMore issues a request and set again by either callback, so those two start nothing while
 * their request is pending. For the status feed, a DialogPlus menu of status names sets
 * selectedIndex and reloads from the top. SubmitState events from EventBus patch the status of one
 * row, and tapping a row opens the detail screen through Router.
 */
package com.galnelix.designer.submitList;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.attr.Attribute;
import app.photopicker.DividerItemDecoration;
import app.submit.SubmitState;
import app.tools.DensityUtil;
import app.tools.ToastUtils;

import com.galnelix.designer.R;
import com.galnelix.designer._common.gson.SubmitList;
import com.galnelix.designer._common.gson.SubmitStatus;
import com.galnelix.designer.widget.LoadView;
import com.galnelix.designer.widget.SpringView.widget.SpringView;
import com.galnelix.designer.widget.TitleBar;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import base.BaseActivity;

import manager.Router;

import refresh.LoadMoreFooter;
import refresh.RefreshHeader;

import submitlist.SubmitAdapter;
import submitlist.SubmitListPresenter;
import submitlist.SubmitListener;

import adapter.TextRowAdapter;

import log.Logger;

/**
 * Submission list. The title extra selects which of three feeds is loaded, and paging uses the
 * last loaded item as the cursor: its updatedAt for the status feeds, its createdAt for the others.
 */
public class SubmitListActivity extends BaseActivity implements TitleBar.TitleBarListener, OnItemClickListener,
        AdapterView.OnItemClickListener, SpringView.OnRefreshListener, SubmitListener {

    private TitleBar titleBar;
    private LoadView loadView;
    private SpringView springView;
    private RecyclerView listView;
    private RelativeLayout emptyView;

    // List
    private int listType; // 0 对应 news_submit，1 对应 news_shelve，其余为 2
    /**
     * Shared with listAdapter, so it is changed in place and each change is followed by a notify
     * call.
     */
    private List<SubmitList.SubmitBean> submitList;
    private SubmitAdapter listAdapter;
    private SubmitListPresenter listPresenter;
    // MenuSelection
    private int selectedIndex = 5;
    private List<CharSequence> menuItems;
    private TextRowAdapter menuAdapter;
    private DialogPlus pickerDialog;
    // Atom
    private boolean canLoadMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        initViews();
        // onDestroy undoes this registration and also detaches the presenter.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        listPresenter.detach();
        EventBus.getDefault().unregister(this);
    }

    private void initViews() {
        String title = getIntent().getStringExtra("title");
        if (title.equals(getString(R.string.news_submit))) {
            listType = 0;
        } else if (title.equals(getString(R.string.news_shelve))) {
            listType = 1;
        } else {
            listType = 2;
        }
        titleBar = findViewById(R.id.title_bar);
        titleBar.bindActivity(this);
        titleBar.setOnTitleClickListeren(this);
        titleBar.setTitle(title);
        emptyView = findViewById(R.id.rl_place_holder_nothing);
        loadView = findViewById(R.id.load);
        loadView.show();
        springView = findViewById(R.id.spring);
        springView.setOnRefreshListener(this);
        springView.setType(SpringView.Type.FOLLOW);
        springView.setHeader(new RefreshHeader());
        springView.setFooter(new LoadMoreFooter());
        listView = findViewById(R.id.rv_news);
        submitList = new ArrayList<>();
        listAdapter = new SubmitAdapter(submitList);
        listAdapter.setOnItemClickListener(this);
        listView.setAdapter(listAdapter);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.addItemDecoration(new DividerItemDecoration(this, 0, DensityUtil.dpToPx(this, 10),
                getResources().getColor(R.color.colorLightGrey)));
        listPresenter = new SubmitListPresenter(this);
        // 设置
        if (listType == 0) {
            /** titleBar更多事件设置 */
            titleBar.setRightText("更多");
            // Only the status feed gets the right text and the picker; pickerDialog stays null for
            // the other feeds, which onRightClick checks.
            titleBar.setTextSize(14f);
            titleBar.setTextColor(Color.parseColor("#707070"));
            titleBar.setPressedTextColor(Color.parseColor("#D5D5D5"));
            menuItems = listPresenter.getStatusNames();
            menuAdapter = new TextRowAdapter(SubmitListActivity.this, menuItems);
            menuAdapter.setTextSize(16);
            // onItemClick dismisses the dialog when a row is picked.
            pickerDialog = DialogPlus.newDialog(this)
                    .setAdapter(menuAdapter)
                    .setCancelable(false)
                    .setExpanded(true)
                    .setOnItemClickListener(this)
                    .create();
            // Loads the first page, with a null cursor, for the status at menu row selectedIndex,
            // which starts at 5 before any pick.
            listPresenter.loadByType(null, selectedIndex);
        } else if (listType == 1) {
            listPresenter.loadPublishedSubmits(null);
        } else {
            listPresenter.loadAllSubmits(null);
        }
    }

    private void reloadList() {
        // Scrolls to the top and empties the list before loading, so the result is appended
        // whatever isNewData says. The replace-or-keep check runs only on a non-empty list.
        listView.scrollToPosition(0); // scroll to top
        submitList.clear();
        loadView.show();
        listPresenter.loadByType(null, selectedIndex);
    }

    @Override
    public void onBackClick() {
        finishWithAnimation();
    }

    @Override
    public void onRightClick() { // 选择任务列表
        if (pickerDialog != null) {
            pickerDialog.show();
        }
    }

    @Override
    public void onTitleClick() {
        if (submitList.size() > 0) {
            listView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void onItemClick(DialogPlus dialog, Object item, View itemView, int position) {
        pickerDialog.dismiss();
        // Picking the current row only closes the dialog; picking a different row makes it
        // selectedIndex and restarts the list.
        if (position == selectedIndex) {        // 相同条目，不更新
            return;
        }
        selectedIndex = position ;
        reloadList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HashMap<String, String> map = new HashMap<>();
        // Passes the row's id and adapter position under the same keys SubmitDetailActivity reads
        // as extras.
        map.put("id", submitList.get(position).getId());
        map.put("position", position + "");
        String loc = Router.getInstance().buildUrl("submitDetail", map);
        Router.getInstance().open(SubmitListActivity.this, loc);
    }

    @Override
    public void onRefresh(View view) {
        // A refresh that comes while this gate is closed does nothing; the pending request's
        // callback still ends the spring animation.
        if (canLoadMore) {
            if (listType == 0) {
                listPresenter.loadByType(null, selectedIndex);
            } else if (listType == 1) {
                listPresenter.loadPublishedSubmits(null);
            } else {
                listPresenter.loadAllSubmits(null);
            }
            canLoadMore = false;
        }
    }

    @Override
    public void onLoadMore(View view) {
        // Load-more needs at least one item, whose updatedAt (status feeds) or createdAt serves as
        // the cursor for the next page.
        if (canLoadMore && this.submitList.size() > 0) {
            if (listType == 0) {
                listPresenter.loadByType(submitList.get(this.submitList.size() - 1).getUpdatedAt() + "", selectedIndex);
            } else if (listType == 1) {
                listPresenter.loadPublishedSubmits(submitList.get(this.submitList.size() - 1).getCreatedAt() + "");
            } else {
                listPresenter.loadAllSubmits(submitList.get(this.submitList.size() - 1).getCreatedAt() + "");
            }
            canLoadMore = false;
        }
    }

    @Override
    public void onSuccess(SubmitList data, boolean isNewData) {
        if (loadView.isShown()) {
            loadView.hideAfter(400);
        }
        // The empty view shows only when the response has no items and nothing is listed yet.
        if ((data == null || data.getList().size() == 0) && submitList.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            if (data != null && data.getList().size() != 0) {
                if (submitList.size() != 0 && isNewData) {
                    // Refresh result, with ids compared as strings. If the first new item matches
                    // the first listed one, the list is kept and a no-more-data toast is shown;
                    // otherwise the list is replaced. E.g. a list [a, b] and a response [c, a, b]
                    // give [c, a, b], while a response starting with a leaves [a, b].
                    if ((data.getList().get(0).getId() + "").equals(submitList.get(0).getId())) {
                        ToastUtils.makeToast(SubmitListActivity.this, "没有更多数据了").show();
                    } else {
                        submitList.clear();
                        submitList.addAll(data.getList());
                    }
                } else {
                    // On the first load or a next page, the items are appended.
                    submitList.addAll(data.getList());
                }
            } else {
                // An empty page while items are listed keeps the list and shows the no-more-data
                // toast.
                ToastUtils.makeToast(this, "没有更多数据了").show();
            }
        }
        listAdapter.notifyDataSetChanged();
        springView.finishRefreshAndLoad();
        // Reopens the gate for onRefresh and onLoadMore.
        canLoadMore = true;
    }

    @Override
    public void onError(Attribute error) {
        if (loadView.isShown()) {
            loadView.hideAfter(400);
        }
        springView.finishRefreshAndLoad();
        // Errors also stop the animation and reopen the gate, so a later pull can retry.
        canLoadMore = true;
        ToastUtils.makeToast(SubmitListActivity.this, error.getValue()).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateSubmitStatusInfo(SubmitState event) {
        // The event's count serves as the list position; -1 means there is no row to update.
        int position = event.getCount();
        SubmitStatus status = event.getStatus();
        // Only a changed status rewrites the row, and only that one item is redrawn.
        if (position != -1 && submitList.get(position).getStatus() != status.getId()) {
            submitList.get(position).setStatus(status.getId());
            listAdapter.notifyItemChanged(position);
        }
        Logger.info("position = " + event.getCount() + " - " + event.getStatus().getName());
    }

}
