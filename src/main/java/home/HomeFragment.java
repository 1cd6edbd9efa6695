/*
 * Shows a dashboard screen with income amounts that can be masked, a scrolling notice bar with
 * today's date, two five-point line charts for recent sales and recent bills, ranking lines, and a
 * ring chart of submission outcomes. onViewCreated binds every widget into small holder objects
 * and fills the charts with zero placeholders. It then asks a HomePresenter to load data, and the
 * presenter answers through the HomeView methods showHome, showHomeError and showArticles.
 * Pull-to-refresh reloads through the same presenter, and the presenter is detached when the view
 * is destroyed. The income visibility choice is stored in preferences under "isIncomeVisible".
 */
package home;

import android.graphics.PointF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnelix.designer.R;
import com.galnelix.designer._common.gson.Home;
import com.galnelix.designer.widget.AutoScrollTextView;
import com.galnelix.designer.widget.RingStatisticsView;
import com.galnelix.designer.widget.SpringView.widget.SpringView;

import app.api.ApiResultCode;
import app.attr.Attribute;
import app.tools.Prefs;
import app.tools.ToastUtils;
import app.tools.WeekUtils;

import base.BaseFragment;
import manager.Router;
import refresh.RefreshFooter;
import refresh.RefreshHeader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.daldavex.dialview.LineChartView;

/**
 * The fragment is its own click listener, refresh listener and presenter view. onClick tells click
 * sources apart by comparing the clicked view with the bound widgets.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener, SpringView.OnRefreshListener, HomeView {
    private ChartViews recentSalesViews;
    private RankingViews rankingViews;
    private SubmitCountViews submitCountViews;
    private NoticeViews noticeViews;//消息公告
    private IncomeViews incomeViews;
    private SpringView springView;
    private ChartViews recentBillsViews;//最近账单
    /**
     * Whether amounts are shown. initIncome reads it from preferences with default true, and the
     * eye icon in onClick flips it.
     */
    private boolean isIncomeVisible;
    /**
     * Holds the last nonzero total income as text. It starts as "0000", and a zero from the server
     * keeps the old value, so unmasking can show it without a reload.
     */
    private String allIncome = "0000";
    private String preIncome = "0000";
    private HomePresenter presenter;
    /**
     * This same list instance is handed to the notice widget in initNotice, and showArticles swaps
     * its contents in place.
     */
    private List<CharSequence> notices;
    /**
     * Holds the latest snapshot from showHome. It stays null until the first successful load,
     * which is why onClick checks it before reading ranks.
     */
    private Home home;
    //环形图颜色顺序：通过（绿）、审核中（黄）、拒绝（紫）
    private int[] tagColors = {R.color.colorTagGreen,R.color.colorTagYellow, R.color.colorTagPurple};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_main, null);
    }

    /**
     * Binds the bills chart and seeds it with five zero points at x = 1, 3, 5, 7, 9, each with a
     * placeholder label. showHome later fills the same five x slots with real data.
     */
    private void initRecentBills(View v) {
        recentBillsViews.titleText = v.findViewById(R.id.tv_recent_bills);
        recentBillsViews.chart = v.findViewById(R.id.chart_recent_bills);

        recentBillsViews.titleText.setOnClickListener(this);
        //点状图
        List<PointF> mPoints = new ArrayList<>();
        mPoints.add(new PointF(1, 0));
        mPoints.add(new PointF(3, 0));
        mPoints.add(new PointF(5, 0));
        mPoints.add(new PointF(7, 0));
        mPoints.add(new PointF(9, 0));
        List<String> xValue = new ArrayList<>();
        for (int i = 0; i < mPoints.size(); i++) {
            xValue.add("暂无");
        }
        recentBillsViews.chart.setPoints(mPoints);
        recentBillsViews.chart.setCoordinateXContent(xValue);
        // This is only a placeholder scale; showHome replaces the second argument with the data
        // maximum.
        recentBillsViews.chart.setScale(10, 1500);
    }

    private void initIncome(View v) {
        incomeViews.allIncomeText = v.findViewById(R.id.tv_all_income);
        incomeViews.preIncomeText = v.findViewById(R.id.tv_pre_income);
        incomeViews.preIncomeTimeText = v.findViewById(R.id.tv_pre_income_time);
        incomeViews.visibilityIcon = v.findViewById(R.id.iv_income_visible);
        incomeViews.visibilityIcon.setOnClickListener(this);

        // Default true, so amounts show unless the user hid them earlier.
        isIncomeVisible = Prefs.getBooleanWithDefault("isIncomeVisible", true);
        // Only the text is masked; allIncome and preIncome keep their values for when the user
        // reveals them again.
        if (!isIncomeVisible) {
            incomeViews.allIncomeText.setText("****");
            incomeViews.preIncomeText.setText("上笔收入  ****");
            incomeViews.visibilityIcon.setImageResource(R.drawable.icon_mainpage_hide);


        } else {
            incomeViews.allIncomeText.setText(allIncome);
            incomeViews.preIncomeText.setText("上笔收入  " + preIncome);
            incomeViews.visibilityIcon.setImageResource(R.drawable.icon_mainpage_visible);
        }
    }

    /**
     * Starts the notice bar with two built-in entries and a show duration of 3000, then fills the
     * day and weekday labels.
     */
    private void initNotice(View v) {
        noticeViews.dayText = v.findViewById(R.id.tv_cur_time_day);
        noticeViews.weekText = v.findViewById(R.id.tv_cur_time_week);
        noticeViews.noticeText = v.findViewById(R.id.tv_auto_scroll_notice);
        noticeViews.noticeText.setOnClickListener(this);

        notices = new ArrayList<>();
        notices.add("今日公告，点击查看详情");
        notices.add("示例工坊设计师原创须知");
        noticeViews.noticeText.setData(notices);
        noticeViews.noticeText.setShowDuration(3000);
        noticeViews.noticeText.start();
        //日期
        int mDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // Zero-pads the day to two digits: day 7 becomes "07", while day 23 stays "23".
        noticeViews.dayText.setText(mDay < 10 ? "0" + mDay : mDay + "");
        noticeViews.weekText.setText(WeekUtils.currentWeekday());

    }

    /**
     * Only binds views; the ring and the counts stay empty until showHome fills them.
     */
    private void initSubmitCounts(View v) {
        submitCountViews.ring = v.findViewById(R.id.rate);

        submitCountViews.totalText = v.findViewById(R.id.tv_rank_count_total);
        submitCountViews.finishText = v.findViewById(R.id.tv_rank_count_finish);
        submitCountViews.processText = v.findViewById(R.id.tv_rank_count_process);
        submitCountViews.rejectText = v.findViewById(R.id.tv_rank_count_reject);
    }

    private void initRanking(View v) {
        rankingViews.rankingText = v.findViewById(R.id.tv_ranking);
        rankingViews.rankingMultiText = v.findViewById(R.id.tv_ranking_multi);
        rankingViews.rankingSaleText = v.findViewById(R.id.tv_ranking_sale);
        rankingViews.rankingPassText = v.findViewById(R.id.tv_ranking_pass_count);
        rankingViews.rankingText.setOnClickListener(this);
    }

    private void initRecentSales(View v) {
        recentSalesViews.titleText = v.findViewById(R.id.tv_recent_sales);
        recentSalesViews.chart = v.findViewById(R.id.chart_recent_sales);

        recentSalesViews.titleText.setOnClickListener(this);

        //点状图
        List<PointF> mPoints = new ArrayList<>();
        mPoints.add(new PointF(1, 0));
        mPoints.add(new PointF(3, 0));
        mPoints.add(new PointF(5, 0));
        mPoints.add(new PointF(7, 0));
        mPoints.add(new PointF(9, 0));
        List<String> xValue = new ArrayList<>();
        for (int i = 0; i < mPoints.size(); i++) {
            xValue.add("暂无");
        }
        recentSalesViews.chart.setPoints(mPoints);
        recentSalesViews.chart.setCoordinateXContent(xValue);
        recentSalesViews.chart.setScale(10, 1500);
    }

    /**
     * Sets up pull-to-refresh, creates every holder before any init method writes into it, then
     * starts loading.
     */
    private void initViews(View v) {
        springView = v.findViewById(R.id.spring);
        springView.setType(SpringView.Type.FOLLOW);
        springView.setHeader(new RefreshHeader());
        springView.setFooter(new RefreshFooter(3));
        springView.setOnRefreshListener(this);


        incomeViews = new IncomeViews();
        noticeViews = new NoticeViews();
        recentSalesViews = new ChartViews();
        rankingViews = new RankingViews();
        recentBillsViews = new ChartViews();
        submitCountViews = new SubmitCountViews();
        initIncome(v);
        initNotice(v);
        initRecentSales(v);
        initRanking(v);
        initRecentBills(v);
        initSubmitCounts(v);

        // The presenter is created last, so every holder field that showHome writes to is already
        // bound when data arrives.
        presenter = new HomePresenter(this);
        presenter.loadHome();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the presenter's view, so responses that arrive after the view is gone are
        // dropped.
        presenter.detach();
    }

    /**
     * Halts the scrolling notice. onResume restarts it and refreshes the date, which may have
     * changed meanwhile.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (noticeViews.noticeText != null)
            noticeViews.noticeText.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (noticeViews.noticeText != null) {
            noticeViews.noticeText.start();
            //日期
            int mDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
            noticeViews.dayText.setText(mDay < 10 ? "0" + mDay : mDay + "");
            noticeViews.weekText.setText(WeekUtils.currentWeekday());
        }
    }

    @Override
    public void showHome(Home home) {
        // A null snapshot changes nothing on screen.
        if (home == null) return;
        this.home = home;
        // Ends the pull-to-refresh animation started by onRefresh.
        springView.finishRefreshAndLoad();
        //1.显示总收入、上笔收入
        allIncome = (home.getTotalIncome() == 0f) ? allIncome : home.getTotalIncome() + "";
        preIncome = (home.getLastBill() == 0f) ? preIncome : home.getLastBill() + "";

        // A time of 0 means there is no bill and shows a placeholder. Otherwise the millisecond
        // timestamp is formatted as yyyy/MM/dd.
        String time = (home.getLastBillTime() == 0l) ? "暂无" : new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA).format(new Date(home.getLastBillTime()));
        incomeViews.preIncomeTimeText.setText(time);

        //显示金额
        if (isIncomeVisible) {
            // The labels are written only while visible. When masked, the new values wait in the
            // fields until onClick reveals them.
            incomeViews.allIncomeText.setText(allIncome);
            incomeViews.preIncomeText.setText("上笔收入  " + preIncome);
        }


        //2.最近销量
        List<PointF> mPoints = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        int max = 0;
        int merge = 2;
        // Uses at most the last five entries, with the newest at x = 9 and each older one 2
        // further left. With entries a, b, c, the loop puts c at 9, b at 7 and a at 5, each
        // inserted at the front so the list reads a, b, c. With eight entries only the last five
        // are added.
        int size = home.getRecentSales().size();
        for (int i = 0; i < home.getRecentSales().size(); i++) {
            if (mPoints.size() < 5) {
                //逆序
                Home.RecentSalesBean bean = home.getRecentSales().get(size - i - 1);
                mPoints.add(0, new PointF(9 - merge * i, bean.getNum()));
                labels.add(0, bean.getTime());
                max = Math.max(max, bean.getNum());
            }
        }

        // Pads the front up to five points. The missing slots are always the leftmost ones, so i
        // is both the insert index and the slot: with three points, zero points go in at x 1 and
        // 3.
        for (int i = 0; i < 5 && mPoints.size() < 5; i++) {
            mPoints.add(i, new PointF(1 + merge * i, 0));
            labels.add(i, "暂无");
            max = Math.max(max, 0);
        }
        recentSalesViews.chart.setPoints(mPoints);
        recentSalesViews.chart.setCoordinateXContent(labels);
        // An empty or all-zero series passes 100 instead of 0 as the second scale argument.
        recentSalesViews.chart.setScale(10, max == 0 ? 100 : max);

        //3.排名
        //综合排名、通过数排名、销量排名
        rankingViews.rankingMultiText.setText("综合排名：暂无");
        // The pass and sales ranks are shown as the snapshot gives them; the overall rank always
        // reads as not available.
        rankingViews.rankingPassText.setText("通过数排名：" + home.getPassedRank());
        rankingViews.rankingSaleText.setText("销量排名：" + home.getSalesRank());

        //4.最近账单
        List<PointF> mBillsPoints = new ArrayList<>();
        List<String> billLabels = new ArrayList<>();
        // Uses the same five-slot layout as the sales chart, but amounts are floats, so the
        // maximum is tracked as a float.
        float billMax = 0f;
        int mergeBills = 2;
        int sizeBills = home.getRecentBills().size();
        for (int i = 0; i < home.getRecentBills().size(); i++) {
            if (mBillsPoints.size() < 5) {
                //逆序
                Home.RecentBillsBean bean = home.getRecentBills().get(sizeBills - i - 1);
                mBillsPoints.add(0, new PointF(9 - mergeBills * i, bean.getMoney()));
                billLabels.add(0, bean.getTime());
                billMax = Math.max(billMax, bean.getMoney());
            }
        }
        for (int i = 0; i < 5 && mBillsPoints.size() < 5; i++) {
            mBillsPoints.add(i, new PointF(1 + mergeBills * i, 0));
            billLabels.add(i, "暂无");
            billMax = Math.max(billMax, 0);
        }
        recentBillsViews.chart.setPoints(mBillsPoints);
        recentBillsViews.chart.setCoordinateXContent(billLabels);
        recentBillsViews.chart.setScale(10, billMax == 0 ? 100 : billMax);

        //5.已提交稿件数
        float total = home.getSubmitCounts().getTotal();
        float reject = home.getSubmitCounts().getRejected();
        float pass = home.getSubmitCounts().getPassed();
        // Items in review are whatever is neither passed nor rejected. For example, total 10,
        // passed 6 and rejected 1 give 3 in review, so the slices are 0.6, 0.3 and 0.1.
        float process = total - reject - pass;

        List<RingStatisticsView.Item> items = new ArrayList<>();
        RingStatisticsView.Item item1 = new RingStatisticsView.Item();
        item1.setLabel("通过数");
        // With no submissions each slice gets one third, so the ring is still drawn.
        item1.setRate(total == 0f ? 0.33333334f : pass / total);
        item1.setColor(getResources().getColor(tagColors[0]));
        items.add(item1);

        RingStatisticsView.Item item2 = new RingStatisticsView.Item();
        item2.setLabel("审核中");
        item2.setRate(total == 0f ? 0.33333334f : process / total);
        item2.setColor(getResources().getColor(tagColors[1]));
        items.add(item2);

        // The rejected slice is left out only when submissions exist but none was passed or
        // rejected; with no submissions the ring has three equal slices.
        if (total == 0f || reject != 0f || pass != 0f) {
            RingStatisticsView.Item item3 = new RingStatisticsView.Item();
            item3.setLabel("拒绝数");
            item3.setRate(total == 0f ? 0.33333334f : reject / total);
            item3.setColor(getResources().getColor(tagColors[2]));
            items.add(item3);
        }
        submitCountViews.ring.setItems(items);
        // The float counts are cast to int for display, which truncates: 3.9 shows as 3.
        submitCountViews.totalText.setText(String.valueOf((int) total));
        submitCountViews.rejectText.setText(String.valueOf((int) reject));
        submitCountViews.processText.setText(String.valueOf((int) process));
        submitCountViews.finishText.setText(String.valueOf((int) pass));

    }

    @Override
    public void showHomeError(Attribute attr) {
        // Stops the refresh animation on failure as well. An unauthorized result shows no toast;
        // any other error toasts its message text.
        springView.finishRefreshAndLoad();
        if (attr.getIndex() != ApiResultCode.UNAUTHORIZED.getCode()) {
            ToastUtils.makeToast(getContext(), attr.getValue()).show();
        }
    }

    /**
     * Article failures are ignored, and the notice bar keeps its current entries.
     */
    @Override
    public void showArticleError(Attribute attr) {
    }

    @Override
    public void showArticles(List<CharSequence> list) {
        // Replaces the entries inside the list instance the notice widget was given in initNotice.
        notices.clear();
        notices.addAll(list);

    }

    @Override
    public void onClick(View v) {
        // Flips and saves the visibility, then redraws from the stored strings in the same two
        // states that initIncome uses.
        if (v == incomeViews.visibilityIcon) {
            isIncomeVisible = !isIncomeVisible;
            Prefs.putBoolean("isIncomeVisible",isIncomeVisible);
            if (!isIncomeVisible) {
                incomeViews.allIncomeText.setText("****");
                incomeViews.preIncomeText.setText("上笔收入  ****");
                incomeViews.visibilityIcon.setImageResource(R.drawable.icon_mainpage_hide);
            } else {

                incomeViews.allIncomeText.setText(allIncome);
                incomeViews.preIncomeText.setText("上笔收入  " + preIncome);
                incomeViews.visibilityIcon.setImageResource(R.drawable.icon_mainpage_visible);
            }
        } else if (v == noticeViews.noticeText) {
            //点击了公告，跳转公告详情页

            Map<String, String> maps = new HashMap<>();
            // Opens the article page through the router, with the system-news string as its title
            // parameter.
            maps.put("title", getString(R.string.news_system));
            String url = Router.getInstance().buildUrl("article", maps);
            Router.getInstance().open(getContext(), url);

        } else if (v == recentSalesViews.titleText) {
            //点击最近销量标题，跳转销量页面

            String url = Router.getInstance().buildUrl("sales", null);
            Router.getInstance().open(getContext(), url);

        } else if (v == rankingViews.rankingText) {
            //点击排名标题，跳转排行页面
            Map<String, String> maps = new HashMap<>();
            // Before the first successful load, both ranks are sent as an unknown placeholder.
            String rankPass = "未知";
            String rankSales = "未知";
            if (home != null) {
                rankPass = home.getPassedRank() + "";
                rankSales = home.getSalesRank() + "";
            }
            maps.put("rankPass", rankPass);
            maps.put("rankSales", rankSales);
            String url = Router.getInstance().buildUrl("rank", maps);
            Router.getInstance().open(getActivity(), url);
        } else if (v == recentBillsViews.titleText) {
            //最近账单
            String url = Router.getInstance().buildUrl("bill", null);
            Router.getInstance().open(getActivity(), url);
        }
    }

    @Override
    public void onRefresh(View view) {
        // Refreshes the date labels so a refresh after midnight shows the new day, then reloads.
        // showHome or showHomeError ends the animation.
        int mDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        noticeViews.dayText.setText(mDay < 10 ? "0" + mDay : mDay + "");
        noticeViews.weekText.setText(WeekUtils.currentWeekday());
        presenter.loadHome();
    }

    @Override
    public void onLoadMore(View view) {

    }


    /**
     * These holder classes only group the widgets bound by the init methods and hold no logic.
     */
    private static class IncomeViews {
        TextView allIncomeText;//累计收入
        TextView preIncomeText;//上一笔收入
        TextView preIncomeTimeText;//上一笔时间
        ImageView visibilityIcon;//眼睛图标
    }

    private static class NoticeViews {
        TextView dayText;//日期日
        TextView weekText;//星期
        AutoScrollTextView noticeText;//滚动的公告栏
    }

    /**
     * Shared by the recent sales chart and the recent bills chart.
     */
    private static class ChartViews {
        TextView titleText;
        LineChartView chart;
    }

    private static class RankingViews {
        TextView rankingText;
        TextView rankingMultiText;
        TextView rankingSaleText;
        TextView rankingPassText;
    }

    private static class SubmitCountViews {
        RingStatisticsView ring;
        TextView totalText;
        TextView finishText;
        TextView rejectText;
        TextView processText;
    }
}
