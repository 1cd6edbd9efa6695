/*
 * Main screen with a five-slot bottom tab bar over four fragments that share one container, plus
 * title-bar actions and a version check. Slots 0, 1, 3 and 4 map to fragments 0 to 3 through
 * toPagerIndex, while slot 2 opens the submit page instead. Each switch begins a new transaction
 * that hides all four fragments and shows one. The chosen slot is saved under "curPositionKey", so
 * a recreated activity finds its fragments by tag and reselects that slot. The activity also
 * listens on EventBus for Attribute results: an invalid-token code logs the user out and restarts
 * at sign-in, and an unauthorized code starts a background re-sign-in.
 */
package com.galnelix.designer.host;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.fragment.app.FragmentTransaction;

import app.api.ApiResultCode;

import base.PermissionActivity;
import base.BaseFragment;

import com.galnelix.designer.R;
import com.galnelix.designer._common.gson.Version;
import com.galnelix.designer.signIn.SignInActivity;
import com.galnelix.designer.widget.TitleBar;

import home.HomeFragment;

import hostmvp.HostPresenter;
import hostmvp.HostView;

import java.util.ArrayList;
import java.util.List;

import lifecycle.LifecycleHelper;

import listener.TabClickListener;

import manager.Router;
import manager.UserManager;

import mine.MineFragment;

import app.attr.Attribute;

import news.NewsFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.daldavex.tabview.widget.TabView;

import tab.TabAdapter;
import tab.TabItem;

import app.task.TaskFragment;

import app.tools.ActivityHelper;
import app.tools.DensityUtil;
import app.tools.ToastUtils;

/**
 * description：主页 Activity
 */
public class HostActivity extends PermissionActivity
    implements TabClickListener, TitleBar.TitleBarListener, HostView {

    // 底栏
    private TabView tabView;
    // 标题栏
    private TitleBar titleBar;

    // presenter
    private HostPresenter presenter;

    // 底栏数据
    private List<TabItem> tabItems = new ArrayList<>();

    /**
     * Reassigned by showFragment for every switch. hideAllFragments writes into whichever
     * transaction this holds, so a transaction must be begun before calling it.
     */
    private FragmentTransaction fragmentTransaction;
    // 底栏适配器
    private TabAdapter tabAdapter;

    // 菜单项
    private BaseFragment mainFragment;
    private BaseFragment taskFragment;

    private BaseFragment newsFragment;

    private BaseFragment mineFragment;

    // 当前 fragment position
    private int currentPosition = 0;

    /**
     * 将选择的底栏 position，转换为 fragment 的 index。
     * 中间是添加按钮，无需选中
     */
    private int toPagerIndex(int position) {
        // Slots 0 and 1 map straight through. Slot 2 is the add button and has no fragment, so
        // later slots shift down by one: slot 3 gives index 2 (news) and slot 4 gives index 3
        // (mine).
        return position < 2 ? position : position - 1;
    }

    /**
     * 隐藏所有 fragment
     */
    private void hideAllFragments() {
        BaseFragment[] fragments = new BaseFragment[] {
            mainFragment, taskFragment, newsFragment, mineFragment
        };
        for (BaseFragment fragment : fragments) {
            // Only queues hide operations on the current transaction; nothing is applied until the
            // caller commits.
            fragmentTransaction.hide(fragment);
        }
    }

    /**
     * 初始化界面
     */
    private void initViews(Bundle savedInstanceState) {
        // 底栏
        tabView = findViewById(R.id.tab_host);
        tabView.setAutoFillParent(true);
        tabView.setOnItemClickListener(this);
        // 底栏适配器
        tabAdapter = new TabAdapter(this);
        // 填充底栏数据
        tabItems.add(new TabItem(R.drawable.icon_tab_mainpage_selected,
            R.drawable.icon_tab_mainpage, getResources().getString(R.string.tab_main)));
        tabItems.add(new TabItem(R.drawable.icon_tab_task_selected, R.drawable.icon_tab_task,
            getResources().getString(R.string.tab_task)));
        // The middle item uses the same icon for both states, since it acts as a button rather
        // than a page.
        tabItems.add(new TabItem(R.drawable.icon_tab_add, R.drawable.icon_tab_add,
            getResources().getString(R.string.tab_add)));
        tabItems.add(new TabItem(R.drawable.icon_tab_find_selected, R.drawable.icon_tab_find,
            getResources().getString(R.string.tab_find)));
        tabItems.add(new TabItem(R.drawable.icon_tab_mine_selected, R.drawable.icon_tab_mine,
            getResources().getString(R.string.tab_mine)));
        // 添加底栏数据
        tabAdapter.setItems(tabItems);
        // 装配底栏适配器
        tabView.setAdapter(tabAdapter);
        // 设置底栏顶线
        tabView.setTopLineColor(getResources().getColor(R.color.colorLineGrey));
        // 标题栏
        titleBar = findViewById(R.id.tb_host);
        titleBar.bindActivity(this);
        titleBar.setOnTitleClickListeren(this);

        // Fragments are created only on a fresh start. After recreation the fragment manager has
        // already restored them, and adding them again would stack duplicates in the container.
        if (savedInstanceState == null) {
            // 创建四个菜单项
            mainFragment = new HomeFragment();
            taskFragment = new TaskFragment();
            newsFragment = new NewsFragment();
            mineFragment = new MineFragment();

            fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // These tags are the keys used to look the fragments up again after recreation.
            fragmentTransaction.add(R.id.fl_host, mainFragment, "main");
            fragmentTransaction.add(R.id.fl_host, taskFragment, "task");
            fragmentTransaction.add(R.id.fl_host, newsFragment, "news");
            fragmentTransaction.add(R.id.fl_host, mineFragment, "mine");
            fragmentTransaction.commit();
        } else {

            // Looked up by the tags given at creation; the casts rely on those fragments having
            // been restored.
            mainFragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag("main");
            taskFragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag("task");
            newsFragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag("news");
            mineFragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag("mine");

            // Restores the slot written by onSaveInstanceState. It is a tab slot from 0 to 4, not
            // a fragment index.
            currentPosition = savedInstanceState.getInt("curPositionKey");
        }

        // 显示当前底栏对应的页面
        selectTab(currentPosition);
        // 点亮当前底栏
        tabView.setSelectedItem(currentPosition, false);
    }

    /**
     * 显示 n 位置上的 fragment
     */
    private void selectTab(int position) {
        // 设置标题栏文字
        titleBar.setTitle(tabItems.get(position).getTitle());
        // 显示对应的 fragment
        showFragment(toPagerIndex(position));
        // 记录当前 fragment position
        currentPosition = position;
    }

    /**
     * Hides every fragment and shows the one at index (0 to 3) in a single new transaction, so
     * after the commit exactly one fragment is visible.
     */
    private void showFragment(int index) {
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        hideAllFragments();
        BaseFragment[] fragments = new BaseFragment[] {
            mainFragment, taskFragment, newsFragment, mineFragment
        };
        // The index comes from toPagerIndex, so this array's order must stay main, task, news,
        // mine.
        fragmentTransaction.show(fragments[index]);
        fragmentTransaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_host);
        // The presenter exists before checkVersion below. initViews runs before that call, because
        // onNewVersion reads tabView and tabItems.
        presenter = new HostPresenter(this);
        initViews(savedInstanceState);
        // 注册 eventbus
        EventBus.getDefault().register(this);
        // The result comes back through onNewVersion or onNoNewVersion.
        presenter.checkVersion(ActivityHelper.getAppVersion(this));
        LifecycleHelper.get(this).register(this);
    }

    /**
     * 接收 Attribute 通知，根据返回码决定是否重新登录
     *
     * @param attribute Attribute 信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void autoSignIn(Attribute attribute) {
        int index = attribute.getIndex();
        String value = attribute.getValue();

        // The attribute's index carries the API result code, and its value carries the message
        // shown to the user.
        if (index == ApiResultCode.INVALID_LOGIN_TOKEN.getCode()) {
            // 登陆 token 无效，注销
            if (UserManager.getInstance().isLoggedIn()) {
                // Logging out first means later invalid-token events fail the isLoggedIn check and
                // do not open sign-in again.
                UserManager.getInstance().logout();

                // NEW_TASK together with CLEAR_TASK drops every activity in the task, this one
                // included, so sign-in becomes the only screen.
                Intent intent = new Intent(HostActivity.this, SignInActivity.class);
                // 清空原任务栈
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_bottom, android.R.anim.fade_out);

                ToastUtils.makeToast(HostActivity.this, value).show();
            }
        } else if (index == ApiResultCode.UNAUTHORIZED.getCode()) {
            // 无权，转入后台重新登录
            AutoSignInHelper.startAutoSignIn();
        }
    }

    /**
     * 启动扫描仪
     */
    @Override
    public void onPermissionGranted(int index) {
        // Both permission outcomes open the scanner in the same way, using a route built with no
        // parameters.
        String path = Router.getInstance().buildUrl("scanner", null);
        Router.getInstance().open(this, path);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * 启动扫描仪
     */
    @Override
    public void onPermissionDenied(int index) {
        String path = Router.getInstance().buildUrl("scanner", null);
        Router.getInstance().open(this, path);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * 底栏点击
     */
    @Override
    public void onItemClick(View view, int index) {
        // 中间为添加按钮
        if (index != 2) {
            // Only slots 0, 1, 3 and 4 reach selectTab, so toPagerIndex always gets a slot that
            // has a fragment.
            selectTab(index);
        } else {
            // 打开提交页面
            String path = Router.getInstance().buildUrl("submit", null);
            Router.getInstance().open(this, path);
            overridePendingTransition(R.anim.slide_in_bottom, android.R.anim.fade_out);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Read back by initViews when the activity is recreated.
        outState.putInt("curPositionKey", currentPosition);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LifecycleHelper.get(this).refresh(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 反注册
        EventBus.getDefault().unregister(this);
        // 反注册
        LifecycleHelper.get(this).unregister(this);
    }

    /**
     * 退出
     */
    @Override
    public void onRightClick() {
        exitApp();
    }

    /**
     * 扫一扫：申请相机和存储权限，之后启动扫描仪
     */
    @Override
    public void onBackClick() {
        // requestPermission ends in onPermissionGranted or onPermissionDenied, and both of them
        // open the scanner.
        requestPermission();
    }

    /**
     * 关闭全部页面，退出应用
     */
    private void exitApp() {
        // finishAffinity closes this activity and every activity below it in the task that shares
        // its affinity.
        finishAffinity();
    }

    /**
     * 未做任何处理
     */
    @Override
    public void onTitleClick() {

    }



    /**
     * 没有新版本
     */
    @Override
    public void onNoNewVersion() {

    }

    /**
     * 有新版本
     */
    @Override
    public void onNewVersion(String path) {
        // 获取最后一个底栏项
        View item = tabView.getItemView(tabItems.size() - 1);
        // The last tab item (mine) is moved horizontally from -offset to +offset, where offset is
        // 2 dp in pixels, so it shakes across 4 dp with no vertical movement.
        int offset = DensityUtil.dpToPx(this, 2.0F);
        Animation animation =
            new TranslateAnimation(Animation.ABSOLUTE, -offset, Animation.ABSOLUTE, offset,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        // Each pass lasts 200 ms. With 10000 repeats in reverse mode, the item keeps shaking back
        // and forth for about 2000 seconds.
        animation.setDuration(200);
        animation.setRepeatCount(10000);
        animation.setRepeatMode(Animation.REVERSE);
        // The sticky post that follows keeps the Version event, so subscribers that register later
        // still receive it.
        item.startAnimation(animation);

        // 发送版本信息
        EventBus.getDefault().postSticky(new Version());
    }


}
