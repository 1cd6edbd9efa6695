/*
 * Shows the current user's avatar, nickname and own rank above two pager tabs, sales volume and
 * pass count, each backed by a RankFragment. The two ranks arrive as string extras and are parsed
 * once; the header rank follows the selected page, sales for page 0 and pass count for page 1. The
 * tab view and the ViewPager are kept in step both ways: a tab click sets the pager page, and the
 * tab view listens to pager changes.
 */
package com.galnelix.designer.rank;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galnelix.designer.R;
import com.galnelix.designer.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

import log.Logger;

import org.daldavex.tabview.widget.TabView;

import base.BaseActivity;
import base.BaseFragment;

import manager.UserManager;

import listener.TabClickListener;

import rank.RankFragment;

import tab.TabTitleAdapter;

public class RankActivity extends BaseActivity implements TitleBar.TitleBarListener, TabClickListener {

    private TitleBar titleBar;
    private SimpleDraweeView avatarView;
    private TextView nicknameView;
    private TextView rankView;
    private ImageView medalView;
    private TextView dataView;
    private TabView tabView;
    private ViewPager viewPager;
    private List<BaseFragment> fragments = new ArrayList<>();
    private FragmentPagerAdapter pagerAdapter;
    /**
     * Both ranks default to 0, which showRank displays as the plain number 0 when an extra is
     * missing or unparsable.
     */
    private int passRank = 0;
    private int salesRank = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank);
        initViews();
    }

    private void initViews() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.bindActivity(this);
        titleBar.setOnTitleClickListeren(this);
        avatarView = findViewById(R.id.iv_rank_avatar);
        avatarView.setImageURI(UserManager.getInstance().getAvatar());
        nicknameView = findViewById(R.id.tv_rank_mine_nickname);
        nicknameView.setText(UserManager.getInstance().getNickname());
        // Each rank is parsed on its own; one that fails keeps its default of 0. A missing extra
        // is null, and parseInt throws on null.
        try {
            passRank = Integer.parseInt(getIntent().getStringExtra("rankPass"));
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }
        try {
            salesRank = Integer.parseInt(getIntent().getStringExtra("rankSales"));
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }
        dataView = findViewById(R.id.tv_rank_data);
        rankView = findViewById(R.id.tv_rank_mine);
        medalView = findViewById(R.id.iv_rank_mine);
        // Page 0, sales, is selected first, so the header starts with the sales rank.
        showRank(salesRank);
        // Title order fixes the page order: index 0 is sales and index 1 is pass count, matching
        // the branches in onPageSelected.
        List<String> titles = new ArrayList<>();
        titles.add("销售量");
        titles.add("通过数");
        tabView = findViewById(R.id.tab_rank);
        tabView.setBottomLineColor(Color.TRANSPARENT);
        TabTitleAdapter tabAdapter = new TabTitleAdapter(getApplicationContext());
        tabAdapter.setSelectedTextColor(getResources().getColor(R.color.colorLightBlue));
        tabAdapter.setNormalTextColor(getResources().getColor(R.color.colorNormalGrey));
        tabAdapter.setTitles(titles);
        tabView.setAdapter(tabAdapter);
        tabView.setAutoFillParent(true);
        tabView.setSelectedItem(0, false);
        tabView.setSmooth(true);
        tabView.setOnItemClickListener(this);

        // Each fragment gets its page index as its rank type, so type 0 goes with the sales tab
        // and type 1 with pass count.
        for (int i = 0; i < titles.size(); i++) {
            RankFragment fragment = new RankFragment();
            fragment.setRankType(i);
            fragments.add(fragment);
        }
        viewPager = findViewById(R.id.viewpager);
        // Pages come straight from the prebuilt fragments list, so the count is always the number
        // of titles.
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public BaseFragment getItem(int position) {
                return fragments.get(position);
            }
        };
        // Registering the tab view as a page listener lets it move its selection as the pager is
        // swiped.
        viewPager.addOnPageChangeListener(tabView);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only two pages exist, so positions 0 and 1 cover every case.
                if (position == 0) {
                    showRank(salesRank);
                } else if (position == 1) {
                    showRank(passRank);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Ranks 1 to 3 swap the number text for a gold, silver or bronze medal image; any other value,
     * including 0 or negatives, hides the medal and shows the number, so 7 shows the text 7.
     */
    private void showRank(int rank) {
        if (rank == 1) {
            rankView.setVisibility(View.GONE);
            medalView.setVisibility(View.VISIBLE);
            medalView.setImageResource(R.drawable.icon_ranking_goldmedal);
        } else if (rank == 2) {
            rankView.setVisibility(View.GONE);
            medalView.setVisibility(View.VISIBLE);
            medalView.setImageResource(R.drawable.icon_ranking_silvermedal);
        } else if (rank == 3) {
            rankView.setVisibility(View.GONE);
            medalView.setVisibility(View.VISIBLE);
            medalView.setImageResource(R.drawable.icon_ranking_bronzemedal);
        } else {
            medalView.setVisibility(View.GONE);
            rankView.setVisibility(View.VISIBLE);
            rankView.setText(rank + "");
        }
    }

    @Override
    public void onBackClick() {
        finishWithAnimation();
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onTitleClick() {

    }

    @Override
    public void onItemClick(View view, int position) {
        // Changing the page here fires onPageSelected, which refreshes the header rank.
        viewPager.setCurrentItem(position);
    }
}
