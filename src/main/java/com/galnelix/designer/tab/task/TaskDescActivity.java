/*
 * Loads one task's detail through TaskPresenter on every resume and renders it. The HTML goes into
 * the web view. The take button's text, background, canTake flag and action are set from the task
 * status and from the logged-in user's relation to the task. The presenter answers through the
 * DataListener callbacks, and taking or leaving the task reloads the detail, so the button is
 * always rebuilt from fresh data. The give-up button opens a one-row sheet whose confirmation
 * leaves the task by its relation id. LoadView is shown before requests and hidden when a detail
 * load or a failure comes back.
 */
package com.galnelix.designer.tab.task;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnelix.designer.R;
import com.galnelix.designer._common.gson.BaseData;
import com.galnelix.designer._common.gson.TaskDesc;
import com.galnelix.designer.browser.GoWebView;
import com.galnelix.designer.widget.LoadView;
import com.galnelix.designer.widget.TitleBar;

import app.attr.Attribute;
import app.task.DataListener;
import app.task.TaskPresenter;
import app.tools.JsonUtils;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnItemClickListener;

import util.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import log.Logger;

import base.BaseActivity;

import page.ErrorPage;

import manager.Router;
import manager.UserManager;

import adapter.TextRowAdapter;

/**
 * Shows one task's description in a web view and drives one action button whose meaning is kept in
 * actionState: 1 calls takeTask, 2 opens the submit page, 3 opens the submit detail page.
 */
public class TaskDescActivity extends BaseActivity implements DataListener, TitleBar.TitleBarListener, OnItemClickListener, View.OnClickListener {

    /**
     * Chosen in onDetailLoaded and read by onClick, which acts on it only while canTake is true.
     */
    private int actionState;
    private TextRowAdapter sheetAdapter;
    private DialogPlus dialog;
    private TextView giveUpButton;
    private LoadView loadView;
    private GoWebView webView;
    private TextView takeButton;
    private ErrorPage errorViewHolder;
    private String taskId;
    /**
     * Set only when the user's relation has status 0; the submit route and onItemClick both read
     * it.
     */
    private String taskUserRelId;
    /**
     * Id of the user's submission, set together with actionState 3 and passed to the submitDetail
     * route.
     */
    private String submitId;
    private List<CharSequence> buttonTexts;
    private TaskPresenter taskPresenter;
    /**
     * Gates every take-button action in onClick. It starts from the task status being 0, or false
     * for an over task, and a relation of the user can then set it either way.
     */
    private boolean canTake;
    /**
     * From the "over" intent extra. When true, the button first shows the over text, but a
     * matching relation of the user still replaces that state.
     */
    private boolean isOver;

    @Override
    public void onTitleClick() {
    }

    @Override
    public void onItemClick(DialogPlus dialogPlus, Object item, View view, int position) {
        // The sheet closes on any row; only position 0 leaves the task.
        dialog.dismiss();
        if (position == 0) {
            // leaveTask takes the relation id as an Integer; its result arrives in onTaskLeft or
            // onLeaveFailed.
            taskPresenter.leaveTask(Integer.valueOf(taskUserRelId));
            loadView.show();
        }
    }

    private void initViews() {
        TitleBar titleBar = findViewById(R.id.tb_task);
        titleBar.bindActivity(this);
        titleBar.setOnTitleClickListeren(this);

        giveUpButton = findViewById(R.id.tv_task_give_up);
        takeButton = findViewById(R.id.tv_task_take);
        loadView = findViewById(R.id.load);

        RelativeLayout wrapper = findViewById(R.id.rl_task_desc);
        ViewUtils.setCornerRadius(wrapper, 30.0F);

        webView = findViewById(R.id.wv_task);
        // The error page becomes the web view's error view and is made visible, with a message, in
        // onDetailFailed.
        errorViewHolder = ErrorPage.create(this);
        webView.setErrorView(errorViewHolder.getView());
        // With both settings off, the HTML is laid out at the view's own width instead of a wide
        // viewport zoomed out to fit.
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setLoadWithOverviewMode(false);

        isOver = getIntent().getBooleanExtra("over", false);

        // A missing extra gives 0, so taskId becomes "0".
        int id = getIntent().getIntExtra("id", 0);

        taskId = String.valueOf(id);

        // The presenter is created with this activity as its listener; onDestroy detaches it.
        taskPresenter = new TaskPresenter(this);

        buttonTexts = new ArrayList<>();
        // This is the only entry in the sheet, and onItemClick treats it as position 0.
        buttonTexts.add("确定");
        sheetAdapter = new TextRowAdapter(this, buttonTexts);
        sheetAdapter.setTextSize(16.0F);

        // 创建一个DialogPlus; a tap outside it cancels
        dialog = DialogPlus.newDialog(this)
                .setAdapter(sheetAdapter)
                .setCancelable(true)
                .setOnItemClickListener(this)
                .create();
    }

    /**
     * 任务信息加载失败
     * @param attribute 失败属性
     */
    @Override
    public void onDetailFailed(Attribute attribute) {
        // hideAfter(0) hides at once, unlike hide(), which waits 800 ms.
        loadView.hideAfter(0);
        errorViewHolder.getView().setVisibility(View.VISIBLE);
        errorViewHolder.setMessage(attribute.getValue());
    }

    @Override
    public void onLeaveFailed(Attribute attribute) {
        loadView.hideAfter(0);
    }

    /**
     * 任务信息加载回调
     * @param url URL
     * @param baseData 加载数据
     */
    @Override
    public void onDetailLoaded(String url, BaseData baseData) {
        Logger.log(url);
        loadView.hideAfter(0);
        // When parsing yields null, nothing else on screen changes beyond the hidden loader.
        TaskDesc taskDesc = JsonUtils.fromJson(baseData.getData(), TaskDesc.class);
        if (taskDesc != null) {
            String html = taskDesc.getContentCss();
            // The base URL carries the current time, so every load uses a different one.
            String base = "example://" + System.currentTimeMillis();
            webView.loadDataWithBaseURL(base, html, "text/html", "utf-8",
                    null);
            //任务列表中任务处理 和隐藏放弃按钮
            giveUpButton.setVisibility(View.GONE);
            if (isOver) {
                takeButton.setText(getString(R.string.task_over));
                takeButton.setBackgroundResource(R.drawable.shape_corner_task_took);
                takeButton.setOnClickListener(this);
                canTake = false;
            } else {
                // Status 0 means the task can still be taken; any other status shows the taken
                // text and disables the action.
                takeButton.setText(getString(taskDesc.getStatus() == 0 ? R.string.task_take : R.string.task_took));
                takeButton.setBackgroundResource(taskDesc.getStatus() == 0 ? R.drawable.selector_sign_bg_red : R.drawable.shape_corner_task_took);
                takeButton.setOnClickListener(this);
                canTake = taskDesc.getStatus() == 0;
            }

            // Action 1 (takeTask) is the default. A relation of the logged-in user below may
            // switch it to 2 or 3.
            actionState = 1;
            //遍历用户任务关联列表，来处理所有任务的状态和按钮显示和点击处理
            List<TaskDesc.TaskUserRel> taskUserRels = taskDesc.getTaskUserRels();
            // Each branch rewrites the button, so a later matching relation overrides an earlier
            // one. A relation of the user that fits no branch, such as status 1 with no
            // submission, leaves the button as set above.
            for (TaskDesc.TaskUserRel taskUserRel : taskUserRels) {
                String currentUserId = taskUserRel.getUserId();
                // Only relations of the logged-in user change the button; relations with a null
                // user id are skipped.
                if (currentUserId != null && currentUserId.equals(UserManager.getInstance().getUser().getUser().getId())) {
                    TaskDesc.TaskUserRel.Submit submit = taskUserRel.getSubmit();
                    // Statuses -2, 1 and 2 with a submission all lead to the submit detail, and
                    // the button is enabled even for an over task.
                    if ((taskUserRel.getStatus() == -2 || taskUserRel.getStatus() == 1 || taskUserRel.getStatus() == 2) && submit != null) {

                        takeButton.setText(getString(R.string.submit_detail));
                        takeButton.setBackgroundResource(R.drawable.selector_sign_bg_red);
                        takeButton.setOnClickListener(this);
                        canTake = true;
                        submitId = submit.getId();
                        actionState = 3;
                    } else if (taskUserRel.getStatus() == 0) {
                        // The give-up button is made visible only in this branch, where the
                        // relation id is also recorded.
                        giveUpButton.setVisibility(View.VISIBLE);
                        giveUpButton.setOnClickListener(this);
                        takeButton.setText(getString(R.string.task_submit));
                        takeButton.setBackgroundResource(R.drawable.selector_sign_bg_red);
                        takeButton.setOnClickListener(this);
                        canTake = true;
                        // Kept as a string for the router parameter, and parsed back with
                        // Integer.valueOf in onItemClick.
                        taskUserRelId = String.valueOf(taskUserRel.getId());
                        actionState = 2;
                    } else if (taskUserRel.getStatus() == -1) {
                        // A given-up relation disables the action, whatever the task status gave.
                        takeButton.setText(getString(R.string.task_gave_up));
                        takeButton.setBackgroundResource(R.drawable.shape_corner_task_took);
                        takeButton.setOnClickListener(this);
                        canTake = false;
                    }
                }
            }
        }
    }

    @Override
    public void onTakeFailed(Attribute attribute) {
        // hide() waits 800 ms before the loader disappears.
        loadView.hide();
    }

    @Override
    public void onClick(View view) {
        // Both buttons share this listener and are told apart by identity.
        if (view == takeButton) {
            if (canTake) {
                // Example: a status 0 task with no relation of the user gives actionState 1 and
                // canTake true, so a tap shows the loader and takes the task, and onTaskTaken then
                // reloads the detail.
                if (actionState == 1) {
                    loadView.show();
                    taskPresenter.takeTask(taskId);
                } else if (actionState == 2) {
                    HashMap<String, String> paramMap = new HashMap<>();
                    paramMap.put("taskUserRelId", taskUserRelId);
                    String url = Router.getInstance().buildUrl("submit", paramMap);
                    Router.getInstance().open(this, url);
                    // Only the submit page slides in from the bottom; the submit detail page uses
                    // the default transition.
                    overridePendingTransition(R.anim.slide_in_bottom, android.R.anim.fade_out);
                } else if (actionState == 3) {
                    HashMap<String, String> paramMap = new HashMap<>();
                    paramMap.put("id", submitId);
                    String url = Router.getInstance().buildUrl("submitDetail", paramMap);
                    Router.getInstance().open(this, url);
                }
            }
        } else if (view == giveUpButton) {
            // The sheet's single row confirms leaving the task.
            dialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_desc);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        taskPresenter.detachListeners();
    }

    @Override
    public void onTaskLeft(String url, BaseData baseData) {
        // The reload's onDetailLoaded hides the loader that onItemClick showed.
        taskPresenter.loadTaskDetail(taskId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the button is refreshed after returning from the submit pages.
        taskPresenter.loadTaskDetail(taskId);
        loadView.show();
    }

    @Override
    public void onTaskTaken() {
        // Taking the task reloads the detail so the button matches the new relation status.
        taskPresenter.loadTaskDetail(taskId);
    }

    @Override
    public void onRightClick() {
    }

    @Override
    public void onBackClick() {
        finishWithAnimation();
    }
}
