/*
 * Shows one submission's detail, loaded by id through SubmitPresenter, which answers through the
 * SubmitView callbacks implemented here. SubmitDetailBinder does the rendering and the product
 * picker. For a published submission the right title text becomes the rebates entry, and showHint
 * opens RebatesActivity. A result code of 200 from that screen triggers a fresh load. The
 * presenter is created in initViews and detached in onDestroy.
 */
package com.galnelix.designer.submitDetail;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;

import app.attr.Attribute;
import app.submit.SubmitDetailBinder;
import app.submit.SubmitPresenter;
import app.submit.SubmitView;
import app.tools.ToastUtils;

import com.galnelix.designer.R;
import com.galnelix.designer._common.gson.SubmitDetail;
import com.galnelix.designer._common.gson.SubmitStatus;
import com.galnelix.designer.submitDetail.rebates.RebatesActivity;
import com.galnelix.designer.widget.LoadView;
import com.galnelix.designer.widget.SpringView.widget.SpringView;
import com.galnelix.designer.widget.TitleBar;

import log.Logger;

import base.BaseActivity;

import refresh.RefreshFooter;

public class SubmitDetailActivity extends BaseActivity implements TitleBar.TitleBarListener, View.OnClickListener,
        SpringView.OnRefreshListener, SubmitView {

    private TitleBar titleBar;
    private ScrollView scrollView;
    private LoadView loadView;
    private SpringView springView;

    private String submitId;
    /**
     * Set only in showDetail, so it holds the latest loaded detail once the first load has
     * succeeded; onRightClick reads its status.
     */
    private SubmitDetail submitDetail;
    private int position = -1; // 子稿列表中的位置
    // 数据展示
    private SubmitPresenter detailPresenter;

    private SubmitDetailBinder detailBinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_detail);
        initViews();
    }

    private void initViews() {
        submitId = getIntent().getStringExtra("id");
        String pos = getIntent().getStringExtra("position");
        try {
            // Integer.parseInt throws for null or non-numeric text, so a missing or bad "position"
            // extra only logs and leaves position at -1 for the binder's view type.
            position = Integer.parseInt(pos);
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
        titleBar = findViewById(R.id.title_bar);
        titleBar.bindActivity(this);
        titleBar.setOnTitleClickListeren(this);
        scrollView = findViewById(R.id.scroll_submit_detail);
        loadView = findViewById(R.id.load);
        loadView.show();
        springView = findViewById(R.id.spring);
        springView.setType(SpringView.Type.FOLLOW);
        // Pulls only animate: onRefresh and onLoadMore end the animation without loading anything.
        springView.setHeader(new RefreshFooter(3));
        springView.setFooter(new RefreshFooter(3));
        springView.setOnRefreshListener(this);
        // 数据展示
        detailPresenter = new SubmitPresenter(this);
        // The load starts before the binder is built; results return through showDetail or
        // showDetailError, which both use detailBinder.
        detailPresenter.loadDetail(submitId);
        detailBinder = new SubmitDetailBinder(scrollView, detailPresenter);
        detailBinder.setViewType(position);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        detailPresenter.detach();
    }

    // Back Listener________________________________________________________________________________


    @Override
    public void onBackClick() {
        finishWithAnimation();
    }

    @Override
    public void onRightClick() {
        // Only a published submission opens the product picker; for any other status showDetail
        // leaves the right text empty.
        if (submitDetail.getStatus() == SubmitStatus.PUBLISHED.getId()) {
            detailBinder.showProductPicker();
        }
    }

    @Override
    public void onTitleClick() {

    }

    // Click Listener_______________________________________________________________________________

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onRefresh(View view) {
        springView.finishRefreshAndLoad();
    }

    @Override
    public void onLoadMore(View view) {
        springView.finishRefreshAndLoad();
    }

    // SubmitView___________________________________________________________________________________

    @Override
    public void showLoading() {
        loadView.show();
    }

    /**
     * 异常提示
     */
    @Override
    public void showError(Attribute error) {
        ToastUtils.makeToast(SubmitDetailActivity.this, error.getValue()).show();
        if (loadView.isShown()) {
            loadView.hide();
        }
    }

    @Override
    public void showHint(String id) {
        Intent intent = new Intent();
        intent.putExtra("productId", id);
        intent.setClass(getApplicationContext(), RebatesActivity.class);
        // Request code 100 pairs with the check in onActivityResult.
        startActivityForResult(intent, 100);
    }

    @Override
    public void showDetail(SubmitDetail submitDetail) {
        this.submitDetail = submitDetail;
        // The rebates label for published submissions; the empty string hides the right text for
        // all others.
        titleBar.setRightText(submitDetail.getStatus() == SubmitStatus.PUBLISHED.getId() ? getString(R.string.rebates) : "");
        detailBinder.bindDetail(submitDetail);
        if (loadView.isShown()) {
            // Hides with the 400 delay, unlike the immediate hide in showError.
            loadView.hideAfter(400);
        }
    }

    @Override
    public void showDetailError(Attribute error) {
        ToastUtils.makeToast(SubmitDetailActivity.this, error.getValue()).show();
        if (loadView.isShown()) {
            loadView.hideAfter(400);
        }
    }

    @Override
    public void showSuccess(String msg) {
        if (msg != null) {
            ToastUtils.makeToast(this, msg).show();
        }
        // After any success the detail is reloaded so the screen shows the new state; a null msg
        // only skips the toast.
        detailPresenter.loadDetail(submitId);
    }

    /**
     * Puts the message on the clipboard as unlabeled plain text, then tries to open another app by
     * package name. Any exception from launching, such as when no launch intent exists for that
     * package, shows the failure toast instead.
     */
    @Override
    public void showMessage(String message) {
        //获取ClipboardManager系统服务
        ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        //将取得的数据存入ClipData对象
        ClipData mClipData = ClipData.newPlainText(null, message);
        //通过setPrimaryClip方法放入到剪切板中
        cm.setPrimaryClip(mClipData);
        try {
            Intent intent = getPackageManager().getLaunchIntentForPackage("com.taobao.taobao");
            startActivity(intent);
            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left_fade);
        } catch (Exception e) {
            ToastUtils.makeToast(SubmitDetailActivity.this, "查看失败，未安装淘宝APP").show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the rebates request ending with 200 reloads; a cancel or any other code leaves the
        // detail as it is.
        if (requestCode == 100 && resultCode == 200) {
            detailPresenter.loadDetail(submitId);
        }
    }

    @Override
    public void onBackPressed() {
        // The binder decides first; default back handling runs only when it returns true.
        if (detailBinder.handleBackPressed()) {
            super.onBackPressed();
        }
    }

}
