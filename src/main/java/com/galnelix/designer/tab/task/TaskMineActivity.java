/*
 * Hosts the current user's task lists in a tab strip over a view pager, with one TaskMineFragment
 * per tab. Each fragment is given the relation status found at the same index in types. The
 * intent's "type" extra is a tab position, not a status, and it selects both the starting tab and
 * the starting page. Tab clicks move the pager through onItemClick, and the pager reports page
 * changes back to the tab view, so the two stay in step.
 */
package com.galnelix.designer.tab.task;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.task.TaskMineFragment;

import com.galnelix.designer.R;
import com.galnelix.designer.widget.TitleBar;

import tab.TabTitleAdapter;

import listener.TabClickListener;

import java.util.ArrayList;
import java.util.List;

import org.daldavex.tabview.widget.TabView;

import base.BaseActivity;
import base.BaseFragment;

/**
 * Lists the user's tasks in five tabs, each backed by a TaskMineFragment for one relation status.
 */
public class TaskMineActivity extends BaseActivity implements TitleBar.TitleBarListener,
        TabClickListener {
    private TabView tabView;
    private ViewPager viewPager;
    private FragmentPagerAdapter pagerAdapter;
    private TitleBar titleBar;
    /**
     * Built once in initViews and returned by the pager adapter, so each position always gets the
     * same fragment instance.
     */
    private List<BaseFragment> pageFragments = new ArrayList<>();

    @Override
    public void onTitleClick() {
    }

    private void initViews() {
        titleBar = findViewById(R.id.tb_task);
        titleBar.bindActivity(this);
        titleBar.setOnTitleClickListeren(this);
        tabView = findViewById(R.id.tab_task);
        List<String> titles = new ArrayList<>();
        titles.add("待完成");
        titles.add("待审核");
        titles.add("已通过");
        titles.add("已拒绝");
        titles.add("已放弃");

        // Statuses pair with titles by index, so the fourth tab lists status -2. Both lists must
        // keep the same order, because the loop below takes its count from titles.
        List<Integer> types = new ArrayList<>(5);
        types.add(0);
        types.add(1);
        types.add(2);
        types.add(-2);
        types.add(-1);

        tabView.setBottomLineColor(getResources().getColor(R.color.colorLineGrey));
        TabTitleAdapter tabTitleAdapter = new TabTitleAdapter(getApplicationContext());
        tabTitleAdapter.setSelectedTextColor(getResources().getColor(R.color.colorLightBlue));
        tabTitleAdapter.setNormalTextColor(getResources().getColor(R.color.colorSubTitle));
        tabTitleAdapter.setTitles(titles);
        tabView.setAdapter(tabTitleAdapter);

        // Read as a tab position; a missing extra opens the first tab.
        int type = getIntent().getIntExtra("type", 0);

        tabView.setSelectedItem(type, false);
        tabView.setSmooth(true);
        tabView.setOnItemClickListener(this);

        for (int i = 0; i < titles.size(); i++) {
            TaskMineFragment taskMineFragment = new TaskMineFragment();
            // The status is set before the pager attaches the fragment.
            taskMineFragment.setStatus(types.get(i));
            pageFragments.add(taskMineFragment);
        }

        viewPager = findViewById(R.id.viewpager);
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public BaseFragment getItem(int position) {
                // Returns the prebuilt fragment instead of creating a new one.
                return pageFragments.get(position);
            }

            @Override
            public int getCount() {
                return pageFragments.size();
            }
        };

        // Registering the tab view as a page listener lets swipes move the tab selection;
        // onItemClick covers the other direction.
        viewPager.addOnPageChangeListener(tabView);
        viewPager.setAdapter(pagerAdapter);
        // Matches the page to the tab selected above from the same extra.
        viewPager.setCurrentItem(type);
    }

    @Override
    public void onItemClick(View view, int position) {
        viewPager.setCurrentItem(position);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_mine);
        initViews();
    }

    @Override
    public void onRightClick() {
    }

    @Override
    public void onBackClick() {
        finishWithAnimation();
    }
}
