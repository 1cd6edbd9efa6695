/*
 * Fills a submission detail screen from one SubmitDetail. bindDetail hands the presenter, submit
 * id, remind count and per-product lists to the action holder, then runs the header,
 * action-button, timeline and info binders in that order, and finally posts a status event on the
 * default EventBus. Four holders look up their views once in the same parent, and most text and
 * visibility choices compare the submission's status id against SubmitStatus ids. Button clicks go
 * through one reusable DialogPlus whose meaning is held in an action field, and confirmed choices
 * reach SubmitPresenter with the stored submit id.
 */
package app.submit;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.galnelix.designer.R;
import com.galnelix.designer._common.gson.SubmitDetail;
import com.galnelix.designer._common.gson.SubmitPriceType;
import com.galnelix.designer._common.gson.SubmitStatus;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnItemClickListener;

import adapter.TextRowAdapter;
import log.Logger;
import app.tools.DensityUtil;
import app.tools.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Expected call order is the constructor, then optionally setViewType, then bindDetail for each
 * new data set; handleBackPressed and showProductPicker only make sense after a bind has filled
 * the action holder.
 */
public class SubmitDetailBinder {
    /**
     * Root view searched by every holder; all four holders share it, so it must already contain
     * every view id they look up.
     */
    private ViewGroup parent;
    private Context context;
    private CoverHolder coverHolder;
    private ActionHolder actionHolder;
    private RankHolder rankHolder;
    private InfoHolder infoHolder;
    /**
     * Receives every user action; it is handed to the action holder on each bind, not in the
     * constructor.
     */
    private SubmitPresenter listener;
    /**
     * One SubmitState instance reused for every event posted by bindDetail; its count and status
     * are overwritten before each post.
     */
    private SubmitState reporter;
    private SubmitDetail submitDetail;
    /**
     * Reported as the event's count; it stays 0 unless setViewType runs before bindDetail.
     */
    private int viewType;

    public SubmitDetailBinder(ViewGroup view, SubmitPresenter presenter) {
        listener = presenter;
        parent = view;
        context = view.getContext();
        // Holders resolve their views here, once, so later binds only change text, images and
        // visibility on those same views.
        initHolders();
    }

    private void initHolders() {
        coverHolder = new CoverHolder(parent);
        actionHolder = new ActionHolder(parent);
        rankHolder = new RankHolder(parent);
        infoHolder = new InfoHolder(parent);
        reporter = new SubmitState();
    }

    /**
     * Builds a fresh SimpleDateFormat per call with Locale.CHINA and treats time as epoch
     * milliseconds, as java.util.Date does; the device's default time zone decides the calendar
     * day.
     */
    private String formatDate(String format, long time) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
        return sdf.format(new Date(time));
    }

    private String formatMonthDay(long time) {
        // Two-digit month and day with the unit characters in the pattern, so 5 March is shown as
        // 03月05日; used for the timeline step dates.
        return formatDate("MM月dd日", time);
    }

    private void bindHeader(SubmitDetail data) {
        // The image is requested at a 72 dp square, e.g. 216 px on a density-3 screen; only the
        // first submit file's URL is loaded, so the file list must hold at least one entry.
        int iconSize = DensityUtil.dpToPx(parent.getContext(), 72);
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(data.getSubmitFiles().get(0).getUrl()))
                .setResizeOptions(new ResizeOptions(iconSize, iconSize)).build();
        // Passing the old controller lets Fresco reuse it when the same view is bound again;
        // animated images start playing on their own.
        PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setOldController(coverHolder.cover.getController())
                .setImageRequest(request).setAutoPlayAnimations(true).build();
        coverHolder.cover.setController(controller);
        // Defaults: the rank text is the status's name and the hint is the generic string
        // resource; any status not matched below keeps both.
        String rankText = SubmitStatus.getName(data.getStatus());
        String hintText = context.getString(R.string.submit_detail_hint);
        if (data.getStatus() == SubmitStatus.REJECTED.getId()) {
            // 取最后一条状态记录中的拒绝理由
            int index = data.getSubmitStatusHistories().size() - 1;
            SubmitDetail.SubmitStatusHistoriesBean bean = data.getSubmitStatusHistories().get(index);
            List<SubmitDetail.SubmitStatusHistoriesBean.SubmitRejectReasonsBean> list =
                    bean.getSubmitRejectReasons();
            if (list != null && list.size() > 0) {
                hintText = "拒绝理由：";
                for (SubmitDetail.SubmitStatusHistoriesBean.SubmitRejectReasonsBean reason : list) {
                    // Each reason value is followed by a full-width semicolon, so reasons A and B
                    // give the prefix then A；B；. With a null or empty reason list the default hint
                    // stays. The status history list must be non-empty here.
                    hintText += reason.getSet().getVal() + "；";
                }
            }
        } else if (data.getStatus() == SubmitStatus.APPROVED.getId()) {
            // 取最后一条状态记录的附加信息
            int index = data.getSubmitStatusHistories().size() - 1;
            SubmitDetail.SubmitStatusHistoriesBean bean = data.getSubmitStatusHistories().get(index);
            String extra = bean.getExtra();
            // When the last history entry carries extra text it goes on its own line ahead of the
            // fixed leave rules and the upload deadline; otherwise only the rules and deadline
            // show. The deadline uses the full year-month-day pattern on uploadExpiredTime.
            hintText = extra != null ? extra + "\n如有特殊情况画手可以请假，一次请假延长一周，最多请三次\n"
                    + "上传图包的截止日期：" + formatDate("yyyy年MM月dd日", data.getUploadExpiredTime())
                    : "如有特殊情况画手可以请假，一次请假延长一周，最多请三次\n"
                    + "上传图包的截止日期：" + formatDate("yyyy年MM月dd日", data.getUploadExpiredTime());
        } else if (data.getStatus() == SubmitStatus.SET_PRICE.getId()) {
            // 显示结算方式，待上架
            int type = data.getPriceType();
            int size = data.getSubmitRankHistories().size();
            SubmitPriceType priceType = SubmitPriceType.BUYSALES;
            // Only an exact match with the BUYSALES id picks that name; every other price type
            // value, an unset one included, is shown as BUYOUT.
            String gainType = type == priceType.getId() ? priceType.getName() : SubmitPriceType.BUYOUT.getName();
            rankText = "结算方式：" + gainType + "\n待上架";
            // Title and three prices come from the newest rank history, the last list element, so
            // at least one rank history is required for this status.
            hintText = data.getSubmitRankHistories().get(size - 1).getRank().getTitle()
                    + "  基础价格：" + data.getSubmitRankHistories().get(size - 1).getRank().getBasePrice() + "元"
                    + "  基础提成：" + data.getSubmitRankHistories().get(size - 1).getRank().getDeductionPrice() + "元"
                    + "  买断价格：" + data.getSubmitRankHistories().get(size - 1).getRank().getBuyoutPrice() + "元";
        } else if (data.getStatus() == SubmitStatus.RANKED.getId()) {
            // 已评级定价，等待画手接收
            try {
                // Any exception in this block is logged by message only; rankText and hintText
                // keep whatever was assigned before the throwing statement.
                int index = data.getSubmitRankHistories().size() - 1;
                String rank = data.getSubmitRankHistories().get(index).getRank().getTitle();
                rankText = "已评级为" + rank + "，是否接受";
                // Same index as above, so the prices come from the same newest rank history whose
                // title was just shown.
                int position = data.getSubmitRankHistories().size() - 1;
                SubmitDetail.SubmitRankHistoriesBean.RankBean rankBean =
                        data.getSubmitRankHistories().get(position).getRank();
                hintText = "基础价格：" + rankBean.getBasePrice() + "元"
                        + "  基础提成：" + rankBean.getDeductionPrice() + "元"
                        + "  买断价格：" + rankBean.getBuyoutPrice() + "元";
            } catch (Exception e) {
                Logger.log(e.getMessage());
            }
        } else if (data.getStatus() == SubmitStatus.UPLOADED.getId()
                || data.getStatus() == SubmitStatus.RANK_REVIEW.getId()) {
            // The count comes from remindTimes; the limit of three in this text matches the check
            // in ActionHolder.onClick.
            hintText = "上传图包24小时后未被评级定价，画手将可以发起提醒，最多提醒三次，每次提醒需间隔24小时，你已提醒"
                    + data.getRemindTimes() + "次";
        } else if (data.getStatus() == SubmitStatus.LEAVED.getId()) {
            // The leave deadline comes from leaveExpiredTime, not from the upload deadline used
            // for APPROVED.
            hintText = "请假后上传图包的截止日期：" + formatDate("yyyy年MM月dd日", data.getLeaveExpiredTime());
        } else if (data.getStatus() == SubmitStatus.ACCEPTED.getId()) {
            hintText = "需要在3天之内选择结算方式，过期默认买断";
        } else if (data.getStatus() == SubmitStatus.PUBLISHED.getId()
                || data.getStatus() == SubmitStatus.PRE_PUBLISHED.getId()
                || data.getStatus() == SubmitStatus.UPLOAD_ACCEPTED.getId()) {
            // These three statuses show the newest rank's title and prices on one line, with no
            // rank text override.
            int index = data.getSubmitRankHistories().size() - 1;
            SubmitDetail.SubmitRankHistoriesBean.RankBean rankBean =
                    data.getSubmitRankHistories().get(index).getRank();
            hintText = rankBean.getTitle()
                    + "  基础价格：" + rankBean.getBasePrice() + "元"
                    + "  基础提成：" + rankBean.getDeductionPrice() + "元"
                    + "  买断价格：" + rankBean.getBuyoutPrice() + "元";
        }
        coverHolder.hint.setText(hintText);
        coverHolder.rankDesc.setText(rankText);

        // For these statuses the header's button row is hidden; other statuses leave its
        // visibility as it was.
        if (data.getStatus() == SubmitStatus.CANCELED.getId()
                || data.getStatus() == SubmitStatus.ABORTED.getId()
                || data.getStatus() == SubmitStatus.ABANDONED.getId()
                || data.getStatus() == SubmitStatus.REJECTED.getId()
                || data.getStatus() == SubmitStatus.PRE_PUBLISHED.getId()
                || data.getStatus() == SubmitStatus.SET_PRICE.getId()
                || data.getStatus() == SubmitStatus.UPLOAD_ACCEPTED.getId()) {
            coverHolder.buttons.setVisibility(View.GONE);
        }
    }

    /**
     * Starts from all nine buttons hidden, then shows those that fit the status. A branch may show
     * extra buttons directly and also put one button in view, which is shown at the end; statuses
     * not matched leave every button hidden.
     */
    private void bindActions(SubmitDetail data) {
        actionHolder.hideAllButtons();
        TextView view = null;
        if (data.getStatus() == SubmitStatus.PUBLISHED.getId()) {
            // The Taobao button opens the product list dialog in ActionHolder.onClick.
            view = actionHolder.taobaoButton;
        } else if (data.getStatus() == SubmitStatus.APPROVED.getId()
                || data.getStatus() == SubmitStatus.LEAVED.getId()) {
            // 已经被接稿
            actionHolder.leaveButton.setVisibility(View.VISIBLE);
            view = actionHolder.giveUpButton;
        } else if (data.getStatus() == SubmitStatus.UPLOADED.getId()
                || data.getStatus() == SubmitStatus.RANK_REVIEW.getId()) {
            // 图包已上传，未被定价

            if (data.isCanRemind()) {
                // Remind and report buttons appear only when the data's flags allow them; give-up
                // is shown in this branch either way.
                actionHolder.warningButton.setVisibility(View.VISIBLE);
            }
            if (data.isCanReport()) {
                actionHolder.reportButton.setVisibility(View.VISIBLE);
            }

            view = actionHolder.giveUpButton;
        } else if (data.getStatus() == SubmitStatus.RANKED.getId()) {
            // 已定价
            actionHolder.acceptedButton.setVisibility(View.VISIBLE);
            actionHolder.giveUpButton.setVisibility(View.VISIBLE);
            // The review button is offered only when exactly one rank history exists; a second
            // ranking hides it.
            if (data.getSubmitRankHistories().size() == 1) {
                // 第一次定价
                view = actionHolder.reviewButton;
            }
        } else if (data.getStatus() == SubmitStatus.ACCEPTED.getId()) {
            // 需要结算方式
            actionHolder.buyOutButton.setVisibility(View.VISIBLE);
            // Both settlement choices are shown; each calls the presenter directly without a
            // dialog.
            view = actionHolder.buySalesButton;
        } else if (data.getStatus() == SubmitStatus.UNCHECKED.getId()
                || data.getStatus() == SubmitStatus.PRE_APPROVED.getId()) {
            // Unchecked and pre-approved submissions can only be given up.
            view = actionHolder.giveUpButton;
        }
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Draws a six-step progress line: step 1 always shows the creation date, and each status
     * history entry matching a later step turns that step's icon, title and connectors red and
     * writes the entry's date. Histories are walked in list order, so if a status repeats, the
     * last matching entry's date is shown.
     */
    private void bindTimeline(SubmitDetail data) {
        // 直接隐藏评级时间轴
        if (data.getStatus() == SubmitStatus.CANCELED.getId()
                || data.getStatus() == SubmitStatus.ABORTED.getId()
                || data.getStatus() == SubmitStatus.ABANDONED.getId()
                || data.getStatus() == SubmitStatus.REJECTED.getId()) {
            // These statuses hide the timeline and its divider and skip every step update.
            rankHolder.typeLayout.setVisibility(View.GONE);
            rankHolder.divider.setVisibility(View.GONE);
            return;
        }
        rankHolder.rankTime1.setText(formatMonthDay(data.getCreatedAt()));
        for (SubmitDetail.SubmitStatusHistoriesBean history : data.getSubmitStatusHistories()) {
            // Mapping: APPROVED paints step 2, UPLOADED or RANK_REVIEW step 3, RANKED step 4,
            // ACCEPTED step 5 and SET_PRICE step 6. Step 6 has no rankView6 field, so only the
            // connector before it changes colour.
            if (history.getStatus() == SubmitStatus.APPROVED.getId()) {
                rankHolder.rankIcon2
                        .setImageResource(R.drawable.icon_rank_finished);
                rankHolder.rankTitle2.setTextColor(context.getResources()
                        .getColor(R.color.colorRed));
                rankHolder.rankSub1.setBackgroundResource(R.color.colorRed);
                rankHolder.rankView2.setBackgroundResource(R.color.colorRed);
                rankHolder.rankTime2.setText(formatMonthDay(history.getCreatedAt()));
            } else if (history.getStatus() == SubmitStatus.UPLOADED.getId()
                    || history.getStatus() == SubmitStatus.RANK_REVIEW.getId()) {
                rankHolder.rankIcon3
                        .setImageResource(R.drawable.icon_rank_finished);
                rankHolder.rankTitle3.setTextColor(context.getResources()
                        .getColor(R.color.colorRed));
                rankHolder.rankSub2.setBackgroundResource(R.color.colorRed);
                rankHolder.rankView3.setBackgroundResource(R.color.colorRed);
                rankHolder.rankTime3.setText(formatMonthDay(history.getCreatedAt()));
            } else if (history.getStatus() == SubmitStatus.RANKED.getId()) {
                rankHolder.rankIcon4
                        .setImageResource(R.drawable.icon_rank_finished);
                rankHolder.rankTitle4.setTextColor(context.getResources()
                        .getColor(R.color.colorRed));
                rankHolder.rankSub3.setBackgroundResource(R.color.colorRed);
                rankHolder.rankView4.setBackgroundResource(R.color.colorRed);
                rankHolder.rankTime4.setText(formatMonthDay(history.getCreatedAt()));
            } else if (history.getStatus() == SubmitStatus.ACCEPTED.getId()) {
                rankHolder.rankIcon5
                        .setImageResource(R.drawable.icon_rank_finished);
                rankHolder.rankTitle5.setTextColor(context.getResources()
                        .getColor(R.color.colorRed));
                rankHolder.rankSub4.setBackgroundResource(R.color.colorRed);
                rankHolder.rankView5.setBackgroundResource(R.color.colorRed);
                rankHolder.rankTime5.setText(formatMonthDay(history.getCreatedAt()));
            } else if (history.getStatus() == SubmitStatus.SET_PRICE.getId()) {
                rankHolder.rankIcon6
                        .setImageResource(R.drawable.icon_rank_finished);
                rankHolder.rankTitle6.setTextColor(context.getResources()
                        .getColor(R.color.colorRed));
                rankHolder.rankSub5.setBackgroundResource(R.color.colorRed);
                rankHolder.rankTime6.setText(formatMonthDay(history.getCreatedAt()));
            }
        }
        // Runs after the loop so it wins: while the current status is RANK_REVIEW, step 4 goes
        // back to grey and its date is cleared, even if a RANKED history painted it red.
        if (data.getStatus() == SubmitStatus.RANK_REVIEW.getId()) {
            rankHolder.rankIcon4.setImageResource(R.drawable.icon_rank_unfinished);
            rankHolder.rankTitle4.setTextColor(context.getResources()
                    .getColor(R.color.colorNormalGrey));
            rankHolder.rankSub3.setBackgroundResource(R.color.colorNormalGrey);
            rankHolder.rankView4.setBackgroundResource(R.color.colorNormalGrey);
            rankHolder.rankTime4.setText("");
        }
    }

    private void bindInfo(SubmitDetail data) {
        infoHolder.title.setText(data.getTitle());
        // The info panel shows the creation date with year, unlike the timeline's month and day.
        infoHolder.time.setText(formatDate("yyyy/MM/dd", data.getCreatedAt()));
        infoHolder.description.setText(data.getDescription());
        String str = "";
        // Each tag name gets a leading separator, and the first one is cut off below: tags A and B
        // become 、A、B, then A、B. With no tags the text is empty.
        for (SubmitDetail.SubmitTagsBean bean : data.getSubmitTags()) {
            str += "、" + bean.getTag().getName();
        }
        if (str.length() > 0) {
            str = str.substring(1);
        }
        infoHolder.tag.setText(str);
    }

    /**
     * Returns false when this call dismissed an open dialog, true otherwise.
     */
    public boolean handleBackPressed() {
        return actionHolder.handleBack();
    }

    /**
     * Opens the product list for return requests; it needs a prior bindDetail, because the product
     * titles are null before that.
     */
    public void showProductPicker() {
        actionHolder.showProductPicker();
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    /**
     * Null data is ignored and the views keep their previous content.
     */
    public void bindDetail(SubmitDetail data) {
        if (data == null) {
            return;
        }

        // These fields are set before bindActions, because the click handlers read submitId and
        // remindTimes.
        actionHolder.setListener(listener);
        actionHolder.setSubmitId(data.getId());
        actionHolder.setRemindTimes(data.getRemindTimes());

        // Four index-aligned lists: entry i of each describes the same product, and dialog row
        // positions index straight into them.
        List<String> tbCodes = new ArrayList<>();
        List<String> productTitles = new ArrayList<>();
        List<String> productIds = new ArrayList<>();
        List<Boolean> flags = new ArrayList<>();
        if (data.getSubmitProducts() != null) {
            for (SubmitDetail.SubmitProductBean bean : data.getSubmitProducts()) {
                tbCodes.add(bean.getTbCode());
                // The row label is the submission title followed directly by the item id, with no
                // separator.
                productTitles.add(data.getTitle() + bean.getItemId());
                productIds.add(bean.getId());
                // True when a return application already exists for the product; the picker then
                // shows a toast instead of calling the presenter.
                flags.add(bean.getBillReturnApply() != null);
            }
        }
        actionHolder.setTbCodes(tbCodes);
        actionHolder.setProductTitles(productTitles);
        actionHolder.setProductIds(productIds);
        actionHolder.setReturnFlags(flags);

        submitDetail = data;

        bindHeader(data);
        bindActions(data);
        bindTimeline(data);
        bindInfo(data);

        // The event is posted only after all views are bound, carrying viewType and the status
        // looked up from the data's id.
        reporter.setCount(viewType);
        reporter.setStatus(SubmitStatus.getStatus(data.getStatus()));
        org.greenrobot.eventbus.EventBus.getDefault().post(reporter);
    }

    /**
     * Header views: cover image, rank text, hint text and the button row hidden for some statuses.
     */
    private static class CoverHolder extends BaseHolder {
        SimpleDraweeView cover;
        TextView rankDesc;
        TextView hint;
        LinearLayout buttons;

        public CoverHolder(View view) {
            super(view);
            bindViews();
        }

        private void bindViews() {
            cover = itemView.findViewById(R.id.iv_cover);
            rankDesc = itemView.findViewById(R.id.tv_rank_desc);
            hint = itemView.findViewById(R.id.tv_hint);
            buttons = itemView.findViewById(R.id.linear_buttons);
        }
    }

    /**
     * Keeps only the root view that subclasses search in their bindViews methods.
     */
    private static abstract class BaseHolder {
        protected View itemView;

        public BaseHolder(View view) {
            itemView = view;
        }
    }

    /**
     * Owns the nine action buttons and one DialogPlus shared by every confirmation and list.
     * onClick fills the dialog rows and sets action, and onItemClick later reads action to decide
     * which presenter call the chosen row maps to.
     */
    private static class ActionHolder extends BaseHolder
            implements View.OnClickListener, OnItemClickListener {
        /**
         * Starts at -1 and is then set to one of the codes below by the click that opened the
         * dialog.
         */
        int action = -1;

        /**
         * Status ids are reused as action codes; they are compared only with action and are not
         * passed to the presenter.
         */
        int taobaoAction = SubmitStatus.PUBLISHED.getId();
        int giveUpAction = SubmitStatus.CANCELED.getId();
        int reviewAction = SubmitStatus.RANK_REVIEW.getId();
        int leaveAction = SubmitStatus.LEAVED.getId();
        /**
         * This is derived from PUBLISHED so it differs from taobaoAction. It must not equal
         * giveUpAction, reviewAction or leaveAction, because onItemClick tests taobaoAction first,
         * pickerAction second, and the rest last.
         */
        int pickerAction = SubmitStatus.PUBLISHED.getId() + 1;
        private Context context;
        private DialogPlus dialog;
        private TextRowAdapter dialogAdapter;
        private List<CharSequence> dialogItems;
        /**
         * Filled by each bindDetail and replaced, not merged; null until the first bind.
         */
        private List<String> tbCodes;
        private List<String> productTitles;
        private List<String> productIds;
        private List<Boolean> returnFlags;
        private String submitId;
        /**
         * Copy from the last bind; clicks don't change it, so the limit check uses the bound
         * count.
         */
        private int remindTimes;

        private SubmitPresenter listener;

        TextView giveUpButton;
        TextView leaveButton;
        TextView warningButton;
        TextView reportButton;
        TextView acceptedButton;
        TextView reviewButton;
        TextView buySalesButton;
        TextView buyOutButton;
        TextView taobaoButton;

        public ActionHolder(View view) {
            super(view);
            context = view.getContext();
            bindViews(view);
        }

        private void bindViews(View view) {
            giveUpButton = view.findViewById(R.id.tv_submit_give_up);
            leaveButton = view.findViewById(R.id.tv_submit_leaved);
            warningButton = view.findViewById(R.id.tv_submit_warning);
            reportButton = view.findViewById(R.id.tv_submit_report);
            acceptedButton = view.findViewById(R.id.tv_submit_accepted);
            reviewButton = view.findViewById(R.id.tv_submit_review);
            buySalesButton = view.findViewById(R.id.tv_submit_buy_sales);
            buyOutButton = view.findViewById(R.id.tv_submit_buy_out);
            taobaoButton = view.findViewById(R.id.tv_submit_taobao);

            giveUpButton.setOnClickListener(this);
            leaveButton.setOnClickListener(this);
            warningButton.setOnClickListener(this);
            reportButton.setOnClickListener(this);
            acceptedButton.setOnClickListener(this);
            reviewButton.setOnClickListener(this);
            buySalesButton.setOnClickListener(this);
            buyOutButton.setOnClickListener(this);
            taobaoButton.setOnClickListener(this);

            // Starts with one confirm row. The dialog is not cancelable, so it closes through a
            // row click or handleBack.
            dialogItems = new ArrayList<>();
            dialogItems.add(context.getString(R.string.confirm));
            dialogAdapter = new TextRowAdapter(context, dialogItems);
            dialog = DialogPlus.newDialog(context)
                    .setAdapter(dialogAdapter)
                    .setCancelable(false)
                    .setExpanded(true)
                    .setOnItemClickListener(this)
                    .create();
        }

        @Override
        public void onItemClick(DialogPlus dialog, Object object, View view, int position) {
            // Every row click closes the dialog before acting on it.
            this.dialog.dismiss();
            if (action == taobaoAction) {
                // A position equal to the list size is ignored; any other position picks the
                // Taobao code at the same index as the clicked title.
                if (position != tbCodes.size()) {
                    listener.message(tbCodes.get(position));
                }
            } else if (action == pickerAction) {
                if (position != returnFlags.size()) {
                    if (!returnFlags.get(position)) {
                        listener.hint(productIds.get(position));
                    } else {
                        ToastUtils.makeToast(context, "你已经申请过该样衣的返现").show();
                    }
                }
            } else {
                // Confirmation dialogs have one row at position 0; the leave dialog has two rows,
                // with the second handled below.
                if (position == 0) {
                    // The presenter call runs 400 ms later on the clicked row's view; action is
                    // read when the runnable runs, not at click time.
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (action == giveUpAction) {
                                listener.cancel(submitId);
                            } else if (action == reviewAction) {
                                listener.rankReview(submitId);
                            } else if (action == leaveAction) {
                                listener.leave(submitId);
                            }
                        }
                    }, 400);
                } else if (position == 1 && action == leaveAction) {
                    // Second leave row, for leave across all submissions, goes to leaveWithLimit.
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            listener.leaveWithLimit(submitId);
                        }
                    }, 400);
                }
            }
        }

        public boolean handleBack() {
            // The result is false only when the dialog is showing, in which case it is dismissed
            // as well.
            boolean retValue = !dialog.isShowing();
            if (!retValue) {
                dialog.dismiss();
            }
            return retValue;
        }

        /**
         * Called at the start of every bindActions, so no button shown for an earlier status stays
         * visible.
         */
        public void hideAllButtons() {
            giveUpButton.setVisibility(View.GONE);
            leaveButton.setVisibility(View.GONE);
            warningButton.setVisibility(View.GONE);
            reportButton.setVisibility(View.GONE);
            acceptedButton.setVisibility(View.GONE);
            reviewButton.setVisibility(View.GONE);
            buySalesButton.setVisibility(View.GONE);
            buyOutButton.setVisibility(View.GONE);
            taobaoButton.setVisibility(View.GONE);
        }

        @Override
        public void onClick(View view) {
            // Reset to 18 on each click, because the list dialogs set it to 12 and the adapter
            // keeps the last size.
            dialogAdapter.setTextSize(18);
            // The dialog is shown before action is set; both happen in this click handler, so a
            // later row click sees the new action.
            if (view == giveUpButton) {
                dialogItems = new ArrayList<>();
                dialogItems.add(context.getString(R.string.confirm));
                dialogAdapter.setData(dialogItems);
                dialog.show();
                action = giveUpAction;
            } else if (view == reviewButton) {
                dialogItems = new ArrayList<>();
                dialogItems.add(context.getString(R.string.confirm));
                dialogAdapter.setData(dialogItems);
                dialog.show();
                action = reviewAction;
            } else if (view == leaveButton) {
                dialogItems = new ArrayList<>();
                // Two rows: position 0 asks for leave on this submission only, position 1 for all
                // submissions.
                dialogItems.add("此稿件单独请假");
                dialogItems.add("所有稿件请假");
                dialogAdapter.setData(dialogItems);
                dialog.show();
                action = leaveAction;
            } else if (view == taobaoButton) {
                // Does nothing before the first bind; with an empty product list the dialog opens
                // with no rows.
                if (tbCodes != null && productTitles != null) {
                    dialogItems = new ArrayList<>();
                    dialogItems.addAll(productTitles);
                    dialogAdapter.setTextSize(12);
                    dialogAdapter.setData(dialogItems);
                    dialog.show();
                    action = taobaoAction;
                }
            } else if (view == acceptedButton) {
                // Accept and the settlement choices call the presenter at once, with no
                // confirmation dialog.
                listener.accept(submitId);
            } else if (view == buyOutButton) {
                listener.setBuyout(submitId);
            } else if (view == buySalesButton) {
                listener.setBuysales(submitId);
            } else if (view == warningButton) {
                // The remind request is sent only while remindTimes, as of the last bind, is below
                // 3: at most three reminders.
                if (remindTimes < 3) {
                    // For example, with a bound remindTimes of 2 the request is sent, and with 3
                    // the click does nothing.
                    listener.remind(submitId);
                }
            } else if (view == reportButton) {
                listener.report(submitId);
            }
        }

        /**
         * Unlike the Taobao path, this checks the list size, so an empty product list opens
         * nothing.
         */
        void showProductPicker() {
            if (productTitles.size() != 0) {
                dialogItems = new ArrayList<>();
                dialogItems.addAll(productTitles);
                dialogAdapter.setTextSize(12);
                dialogAdapter.setData(dialogItems);
                dialog.show();
                action = pickerAction;
            }
        }

        /**
         * This setter and the ones below are called by bindDetail on every bind, before the
         * buttons are shown.
         */
        public void setListener(SubmitPresenter listener) {
            this.listener = listener;
        }

        public void setSubmitId(String submitId) {
            this.submitId = submitId;
        }

        public void setRemindTimes(int remindTimes) {
            this.remindTimes = remindTimes;
        }

        public void setTbCodes(List<String> tbCodes) {
            this.tbCodes = tbCodes;
        }

        void setProductTitles(List<String> productTitles) {
            this.productTitles = productTitles;
        }

        void setProductIds(List<String> productIds) {
            this.productIds = productIds;
        }

        void setReturnFlags(List<Boolean> returnFlags) {
            this.returnFlags = returnFlags;
        }
    }


    /**
     * Views of the six-step timeline: icons, titles and dates numbered 1 to 6, plus two connector
     * sets numbered 1 to 5.
     */
    private static class RankHolder extends BaseHolder {
        ImageView rankIcon1;
        ImageView rankIcon2;
        ImageView rankIcon3;
        ImageView rankIcon4;
        ImageView rankIcon5;
        ImageView rankIcon6;
        View rankView1;
        View rankSub1;
        View rankView2;
        View rankSub2;
        View rankView3;
        View rankSub3;
        View rankView4;
        View rankSub4;
        View rankView5;
        View rankSub5;
        TextView rankTitle1;
        TextView rankTitle2;
        TextView rankTitle3;
        TextView rankTitle4;
        TextView rankTitle5;
        TextView rankTitle6;
        TextView rankTime1;
        TextView rankTime2;
        TextView rankTime3;
        TextView rankTime4;
        TextView rankTime5;
        TextView rankTime6;
        View divider;
        RelativeLayout typeLayout;

        public RankHolder(View view) {
            super(view);
            bindViews();
        }

        private void bindViews() {
            divider = itemView.findViewById(R.id.v_divide);
            typeLayout = itemView.findViewById(R.id.rl_submit_type);
            rankIcon1 = itemView.findViewById(R.id.iv_rank_01);
            rankIcon2 = itemView.findViewById(R.id.iv_rank_02);
            rankIcon3 = itemView.findViewById(R.id.iv_rank_03);
            rankIcon4 = itemView.findViewById(R.id.iv_rank_04);
            rankIcon5 = itemView.findViewById(R.id.iv_rank_05);
            rankIcon6 = itemView.findViewById(R.id.iv_rank_06);
            rankView1 = itemView.findViewById(R.id.v_rank_01);
            rankView2 = itemView.findViewById(R.id.v_rank_02);
            rankView3 = itemView.findViewById(R.id.v_rank_03);
            rankView4 = itemView.findViewById(R.id.v_rank_04);
            rankView5 = itemView.findViewById(R.id.v_rank_05);
            rankSub1 = itemView.findViewById(R.id.v_rank_11);
            rankSub2 = itemView.findViewById(R.id.v_rank_12);
            rankSub3 = itemView.findViewById(R.id.v_rank_13);
            rankSub4 = itemView.findViewById(R.id.v_rank_14);
            rankSub5 = itemView.findViewById(R.id.v_rank_15);
            rankTitle1 = itemView.findViewById(R.id.tv_rank_01);
            rankTitle2 = itemView.findViewById(R.id.tv_rank_02);
            rankTitle3 = itemView.findViewById(R.id.tv_rank_03);
            rankTitle4 = itemView.findViewById(R.id.tv_rank_04);
            rankTitle5 = itemView.findViewById(R.id.tv_rank_05);
            rankTitle6 = itemView.findViewById(R.id.tv_rank_06);
            rankTime1 = itemView.findViewById(R.id.tv_rank_time_01);
            rankTime2 = itemView.findViewById(R.id.tv_rank_time_02);
            rankTime3 = itemView.findViewById(R.id.tv_rank_time_03);
            rankTime4 = itemView.findViewById(R.id.tv_rank_time_04);
            rankTime5 = itemView.findViewById(R.id.tv_rank_time_05);
            rankTime6 = itemView.findViewById(R.id.tv_rank_time_06);
        }
    }

    /**
     * Text views for title, creation date, joined tags and description.
     */
    private static class InfoHolder extends BaseHolder {
        TextView title;
        TextView time;
        TextView tag;
        TextView description;

        public InfoHolder(View view) {
            super(view);
            bindViews();
        }

        private void bindViews() {
            title = itemView.findViewById(R.id.tv_submit_title);
            time = itemView.findViewById(R.id.tv_submit_time);
            tag = itemView.findViewById(R.id.tv_submit_tag);
            description = itemView.findViewById(R.id.tv_submit_desc);
        }
    }

}
