/*
 * Drives SubmitDetailBinder over the real detail layout with SubmitDetail objects parsed from
 * JSON, then reads back button visibility, texts and colours. Each bind creates a new binder over
 * the same views, so assertions always see the last bind. The test subscribes to EventBus to
 * collect posted SubmitState objects. Recorder adds every showHint string to hints.
 */
package app.submit;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnelix.designer.R;
import com.galnelix.designer._common.gson.SubmitDetail;
import com.galnelix.designer._common.gson.SubmitStatus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.attr.Attribute;
import app.tools.JsonUtils;
import support.Screen;

/** The status rules of the detail screen: which actions, texts and steps each status shows. */
@RunWith(RobolectricTestRunner.class)
public class SubmitDetailBinderTest {

    /**
     * One rank history entry. Its prices 300, 20 and 800 reappear in the rank hint text.
     */
    private static final String RANK = "{\"Rank\":{\"title\":\"A级\",\"basePrice\":300,\"deductionPrice\":20,\"buyoutPrice\":800}}";
    /**
     * visible() lists button texts in this order.
     */
    private static final int[] BUTTONS = {R.id.tv_submit_give_up, R.id.tv_submit_leaved, R.id.tv_submit_warning,
            R.id.tv_submit_report, R.id.tv_submit_accepted, R.id.tv_submit_review, R.id.tv_submit_buy_sales,
            R.id.tv_submit_buy_out, R.id.tv_submit_taobao};

    private Activity activity;
    private final List<String> hints = new ArrayList<>();
    private final List<SubmitState> states = new ArrayList<>();

    @Before
    public void setUp() {
        // The base setup runs before the activity is built.
        startup.AppInitializer.initBase(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.activity_submit_detail);
        // Registers so that onState receives the binder's posted states. tearDown unregisters.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onState(SubmitState state) {
        states.add(state);
    }

    /**
     * Starts from an id, a title, one file and empty lists, then appends the fragment after those
     * defaults, so a key the fragment repeats, such as SubmitStatusHistories, is read after the
     * empty default.
     */
    private SubmitDetailBinder bind(int position, String json) {
        SubmitDetailBinder binder = new SubmitDetailBinder(activity.findViewById(R.id.scroll_submit_detail),
                new SubmitPresenter(new Recorder()));
        binder.setViewType(position);
        binder.bindDetail(JsonUtils.fromJson("{\"id\":\"7\",\"title\":\"稿\",\"SubmitFiles\":[{\"url\":\"http://127.0.0.1/f\"}],"
                + "\"SubmitTags\":[],\"SubmitStatusHistories\":[],\"SubmitRankHistories\":[]," + json + "}", SubmitDetail.class));
        return binder;
    }

    /**
     * Texts of the visible buttons, joined by single spaces, or an empty string when none are
     * visible.
     */
    private String visible() {
        StringBuilder out = new StringBuilder();
        for (int id : BUTTONS) {
            TextView button = activity.findViewById(id);
            if (button.getVisibility() == View.VISIBLE) out.append(button.getText()).append(' ');
        }
        return out.toString().trim();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void actionsFollowTheStatus() {
        bind(0, "\"status\":0");
        assertEquals("放弃投稿", visible());
        // A history entry with status 3 adds the leave action.
        bind(0, "\"status\":3,\"SubmitStatusHistories\":[{\"status\":3}]");
        assertEquals("放弃投稿 请假", visible());
        // canRemind adds the remind-rating action.
        bind(0, "\"status\":15,\"canRemind\":true");
        assertEquals("放弃投稿 提醒评级", visible());
        // With canRemind false, only the report action joins give-up.
        bind(0, "\"status\":18,\"canRemind\":false,\"canReport\":true");
        assertEquals("放弃投稿 举报", visible());
        // Review is offered on the first rank only.
        bind(0, "\"status\":20,\"SubmitRankHistories\":[" + RANK + "]");
        assertEquals("放弃投稿 接受评级 申请复议", visible());
        bind(0, "\"status\":20,\"SubmitRankHistories\":[" + RANK + "," + RANK + "]");
        assertEquals("放弃投稿 接受评级", visible());
        // Status 25 drops give-up and offers the two settlement choices.
        bind(0, "\"status\":25");
        assertEquals("提成 买断", visible());
        // Status 40 leaves only the Taobao action.
        bind(0, "\"status\":40,\"SubmitRankHistories\":[" + RANK + "]");
        assertEquals("查看淘宝", visible());
        bind(0, "\"status\":28,\"SubmitRankHistories\":[" + RANK + "]");
        // Status 28 hides the whole button row instead of a single button.
        assertEquals(View.GONE, activity.findViewById(R.id.linear_buttons).getVisibility());
    }

    @Test
    public void headerTellsWhatTheStatusWaitsFor() {
        bind(0, "\"status\":0");
        assertEquals("投稿成功", text(R.id.tv_rank_desc));
        assertEquals("稿件审核中，请耐心等待", text(R.id.tv_hint));

        bind(0, "\"status\":20,\"SubmitRankHistories\":[" + RANK + "]");
        assertEquals("已评级为A级，是否接受", text(R.id.tv_rank_desc));
        // Built from RANK's basePrice, deductionPrice and buyoutPrice.
        assertEquals("基础价格：300元  基础提成：20元  买断价格：800元", text(R.id.tv_hint));

        bind(0, "\"status\":28,\"priceType\":2,\"SubmitRankHistories\":[" + RANK + "]");
        // priceType 2 shows the 提成 settlement line above the status text.
        assertEquals("结算方式：提成\n待上架", text(R.id.tv_rank_desc));

        bind(0, "\"status\":15,\"remindTimes\":2");
        // Only the end of the hint is checked: it must state the remind count.
        assertEquals(true, text(R.id.tv_hint).endsWith("你已提醒2次"));

        // Each reject reason is followed by a full-width semicolon, including the last one.
        bind(0, "\"status\":-1,\"SubmitStatusHistories\":[{\"status\":-1,\"SubmitRejectReasons\":"
                + "[{\"Set\":{\"val\":\"风格不符\"}},{\"Set\":{\"val\":\"图不清\"}}]}]");
        assertEquals("拒绝理由：风格不符；图不清；", text(R.id.tv_hint));
        // A rejected submission hides both the actions and the type row.
        assertEquals(View.GONE, activity.findViewById(R.id.linear_buttons).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_submit_type).getVisibility());
    }

    @Test
    public void stepsLightUpFromTheHistoryAndReviewGreysTheRank() {
        int red = activity.getResources().getColor(R.color.colorRed);
        int grey = activity.getResources().getColor(R.color.colorNormalGrey);
        // History 3, 15, 20 lights steps 02 and 04 in red and leaves step 05 grey.
        bind(0, "\"status\":20,\"SubmitRankHistories\":[" + RANK + "],\"SubmitStatusHistories\":"
                + "[{\"status\":3,\"createdAt\":1700000000000},{\"status\":15},{\"status\":20}]");
        assertEquals(red, ((TextView) activity.findViewById(R.id.tv_rank_02)).getCurrentTextColor());
        assertEquals(red, ((TextView) activity.findViewById(R.id.tv_rank_04)).getCurrentTextColor());
        assertEquals(grey, ((TextView) activity.findViewById(R.id.tv_rank_05)).getCurrentTextColor());

        // Here 18 follows 20 in the history. Step 04 then turns grey and shows no time, even
        // though its entry has a createdAt.
        bind(0, "\"status\":18,\"SubmitStatusHistories\":[{\"status\":3},{\"status\":15},{\"status\":20,\"createdAt\":1700000000000},{\"status\":18}]");
        assertEquals(red, ((TextView) activity.findViewById(R.id.tv_rank_03)).getCurrentTextColor());
        assertEquals(grey, ((TextView) activity.findViewById(R.id.tv_rank_04)).getCurrentTextColor());
        assertEquals("", ((TextView) activity.findViewById(R.id.tv_rank_time_04)).getText().toString());
    }

    @Test
    public void publishedProductsOpenTheRebateOnceAndTheStatusIsReported() {
        // The second product already has a BillReturnApply.
        SubmitDetailBinder binder = bind(3, "\"status\":40,\"SubmitRankHistories\":[" + RANK + "],\"SubmitProducts\":["
                + "{\"id\":\"p1\",\"itemId\":\"501\",\"tbCode\":\"a\"},"
                + "{\"id\":\"p2\",\"itemId\":\"502\",\"tbCode\":\"b\",\"BillReturnApply\":{\"id\":\"1\"}}]");
        // The binder posts a SubmitState with count 3 and status PUBLISHED for this detail.
        assertEquals(3, states.get(states.size() - 1).getCount());
        assertEquals(SubmitStatus.PUBLISHED, states.get(states.size() - 1).getStatus());

        binder.showProductPicker();
        Screen.idle();
        // The picker labels each product with the title and itemId. p2 already has a return
        // applied, so it ends in a toast and no hint.
        Screen.click("稿502");
        assertEquals("你已经申请过该样衣的返现", ShadowToast.getTextOfLatestToast());
        // The picker is opened again for the second choice.
        binder.showProductPicker();
        Screen.idle();
        Screen.click("稿501");
        // Only p1 reached showHint.
        assertEquals("[p1]", hints.toString());
    }

    /**
     * Only showHint records anything. All other callbacks are ignored.
     */
    private class Recorder implements SubmitView {
        @Override
        public void showLoading() {
        }

        @Override
        public void showError(Attribute attribute) {
        }

        @Override
        public void showMessage(String message) {
        }

        @Override
        public void showHint(String hint) {
            hints.add(hint);
        }

        @Override
        public void showDetailError(Attribute attribute) {
        }

        @Override
        public void showSuccess(String successTip) {
        }

        @Override
        public void showDetail(SubmitDetail detail) {
        }
    }
}
