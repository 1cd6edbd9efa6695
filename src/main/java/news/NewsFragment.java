/*
 * Shows the latest message for each of five tappable rows, with a subtitle and a date, and reloads
 * them on pull-to-refresh or on a matching push event. initViews binds the rows, configures the
 * SpringView and creates a NewsPresenter; its loadNews result comes back through showNews or
 * showError, and both end the refresh animation. The last Find received stays in a field. A row
 * tap uses it to open that row's list through Router, rewrite the subtitle without the unread
 * label and ask the presenter to mark the message read. Event-bus registration starts once the
 * views exist and ends when they are destroyed.
 */
package news;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.attr.Attribute;
import com.galnelix.designer.R;
import com.galnelix.designer._common.gson.ArticleType;
import com.galnelix.designer._common.gson.Find;
import com.galnelix.designer._common.gson.JPushRefresh;
import com.galnelix.designer._common.gson.SubmitStatus;
import com.galnelix.designer.widget.SpringView.widget.SpringView;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;

import org.greenrobot.eventbus.ThreadMode;

import base.BaseFragment;
import manager.Router;
import refresh.RefreshFooter;
import refresh.RefreshHeader;
import event.EventBusManager;
import org.greenrobot.eventbus.Subscribe;

public class NewsFragment extends BaseFragment implements View.OnClickListener, SpringView.OnRefreshListener, NewsView {

    /**
     * onClick tells the rows apart by comparing the clicked view against these fields by
     * reference, so each must hold the exact instance found in initViews.
     */
    private RelativeLayout submitLayout;
    private RelativeLayout shelveLayout;
    private RelativeLayout weitaoLayout;
    private RelativeLayout materialLayout;
    private RelativeLayout systemLayout;

    /**
     * showNews fills these subtitle and date views; the material pair never receives message data,
     * because showNews has no branch for it.
     */
    private TextView submitSubTitle;
    private TextView shelveSubTitle;
    private TextView weitaoSubTitle;
    private TextView materialSubTitle;
    private TextView systemSubTitle;
    private TextView submitTime;
    private TextView shelveTime;
    private TextView weitaoTime;
    private TextView materialTime;
    private TextView systemTime;

    /**
     * This holds the most recent showNews argument, which may be null; onClick checks it, so a tap
     * before any load still navigates but skips the mark-read step.
     */
    private Find find;

    private SpringView springView;
    private NewsPresenter presenter;

    /**
     * A new formatter is built on every call, so no SimpleDateFormat instance is ever shared; the
     * output is the epoch-millisecond value rendered as year-month-day.
     */
    private String formatDate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(millis);
    }

    private void initViews(View view) {
        springView = view.findViewById(R.id.spring);
        submitLayout = view.findViewById(R.id.rl_news_submit);
        shelveLayout = view.findViewById(R.id.rl_news_shelve);
        weitaoLayout = view.findViewById(R.id.rl_news_weitao);
        materialLayout = view.findViewById(R.id.rl_news_material);
        systemLayout = view.findViewById(R.id.rl_news_system);
        submitSubTitle = view.findViewById(R.id.tv_news_submit_sub_title);
        submitTime = view.findViewById(R.id.tv_news_submit_time);
        shelveSubTitle = view.findViewById(R.id.tv_news_shelve_sub_title);
        shelveTime = view.findViewById(R.id.tv_news_shelve_time);
        weitaoSubTitle = view.findViewById(R.id.tv_news_weitao_sub_title);
        weitaoTime = view.findViewById(R.id.tv_news_weitao_time);
        materialSubTitle = view.findViewById(R.id.tv_news_material_sub_title);
        materialTime = view.findViewById(R.id.tv_news_material_time);
        systemSubTitle = view.findViewById(R.id.tv_news_system_sub_title);
        systemTime = view.findViewById(R.id.tv_news_system_time);
        // This placeholder is the only text the material subtitle ever gets, since showNews never
        // writes to it.
        materialSubTitle.setText("暂无");

        springView.setOnRefreshListener(this);
        springView.setType(SpringView.Type.FOLLOW);
        springView.setHeader(new RefreshHeader());
        springView.setFooter(new RefreshFooter(3));

        submitLayout.setOnClickListener(this);
        shelveLayout.setOnClickListener(this);
        weitaoLayout.setOnClickListener(this);
        materialLayout.setOnClickListener(this);
        systemLayout.setOnClickListener(this);

        // The first load starts only after every view field that showNews writes to has been
        // assigned.
        presenter = new NewsPresenter(this);
        presenter.loadNews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_news, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This pairs with the register call in onViewCreated, so push events stop reaching the
        // fragment once its views are torn down.
        EventBusManager.getInstance().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // Registration comes after initViews, so receivePush always finds the presenter already
        // created.
        EventBusManager.getInstance().register(this);
    }

    @Override
    public void showNews(Find find) {
        // The refresh animation is stopped before the null check, so it also ends when no Find
        // arrived.
        springView.finishRefreshAndLoad();
        // The field is assigned before the null check, so a null result replaces any earlier Find
        // and later taps skip marking read.
        this.find = find;
        if (find == null) {
            return;
        }
        // read messages show plain text, unread ones get the highlighted label
        boolean isRead;
        // The label is HTML and is only turned into styled text through Html.fromHtml; read
        // messages are set as a plain String, so no markup is ever shown raw.
        String label = "<font color='#F49A46'>[新消息] </font>";
        if (find.getCheckMsg() != null) {
            // A status of 0 counts as unread and any other value counts as read. For example,
            // status 0 produces the label followed by "title：" and the status name, all rendered
            // through Html.fromHtml.
            isRead = find.getCheckMsg().getStatus() != 0;
            String title = find.getCheckMsg().getSubmit().getTitle();
            String submitStatus = SubmitStatus.getName(find.getCheckMsg().getType());
            String content = title + "：" + submitStatus;
            content = isRead ? content : label + content;
            submitSubTitle.setText(isRead ? content : Html.fromHtml(content));
            submitTime.setText(formatDate(find.getCheckMsg().getCreatedAt()));
        }

        if (find.getPublishedMsg() != null) {
            isRead = find.getPublishedMsg().getStatus() != 0;
            String title = find.getPublishedMsg().getSubmit().getTitle();
            String submitStatus = SubmitStatus.getName(find.getPublishedMsg().getType());
            String content = title + "：" + submitStatus;
            content = isRead ? content : label + content;
            shelveSubTitle.setText(isRead ? content : Html.fromHtml(content));
            shelveTime.setText(formatDate(find.getPublishedMsg().getCreatedAt()));
        }

        if (find.getTaobaoMsg() != null) {
            // For these two rows, "read" means the article status list is non-empty; an empty list
            // shows the unread label.
            isRead = find.getTaobaoMsg().getArticleStatuses().size() != 0;
            String title = find.getTaobaoMsg().getTitle();
            title = isRead ? title : label + title;
            weitaoSubTitle.setText(isRead ? title : Html.fromHtml(title));
            weitaoTime.setText(formatDate(find.getTaobaoMsg().getCreatedAt()));
        }

        if (find.getArticleMsg() != null) {
            isRead = find.getArticleMsg().getArticleStatuses().size() != 0;
            String title = find.getArticleMsg().getTitle();
            title = isRead ? title : label + title;
            systemSubTitle.setText(isRead ? title : Html.fromHtml(title));
            systemTime.setText(formatDate(find.getArticleMsg().getCreatedAt()));
        }
    }

    @Override
    public void showError(Attribute attribute) {
        springView.finishRefreshAndLoad();
    }

    @Override
    public void onClick(View v) {
        // Each branch opens its route first, so navigation happens even with no loaded message. It
        // then removes the label locally, without waiting for the server's answer.
        if (v == submitLayout) {
            HashMap<String, String> map = new HashMap<>();
            map.put("title", getString(R.string.news_submit));
            Router.getInstance().open(getContext(), Router.getInstance().buildUrl("submitList", map));
            if (find == null || find.getCheckMsg() == null) {
                return;
            }
            // This rebuilds the same "title：status" text that showNews shows but without the
            // label, so the row looks read at once.
            String content = find.getCheckMsg().getSubmit().getTitle() + "：" + SubmitStatus.getName(find.getCheckMsg().getType());
            submitSubTitle.setText(content);
            presenter.submitArticle(find.getCheckMsg().getId(), ArticleType.SUBMIT);
        } else if (v == shelveLayout) {
            HashMap<String, String> map = new HashMap<>();
            map.put("title", getString(R.string.news_shelve));
            Router.getInstance().open(getContext(), Router.getInstance().buildUrl("submitList", map));
            if (find == null || find.getPublishedMsg() == null) {
                return;
            }
            String content = find.getPublishedMsg().getSubmit().getTitle() + "：" + SubmitStatus.getName(find.getPublishedMsg().getType());
            shelveSubTitle.setText(content);
            presenter.submitArticle(find.getPublishedMsg().getId(), ArticleType.SUBMIT);
        } else if (v == weitaoLayout) {
            HashMap<String, String> map = new HashMap<>();
            map.put("title", getString(R.string.news_weitao));
            Router.getInstance().open(getContext(), Router.getInstance().buildUrl("article", map));
            if (find == null || find.getTaobaoMsg() == null) {
                return;
            }
            String content = find.getTaobaoMsg().getTitle();
            weitaoSubTitle.setText(content);
            presenter.submitArticle(find.getTaobaoMsg().getId(), ArticleType.WEITAO);
        } else if (v == materialLayout) {
            HashMap<String, String> map = new HashMap<>();
            map.put("title", getString(R.string.news_material));
            Router.getInstance().open(getContext(), Router.getInstance().buildUrl("article", map));
        } else if (v == systemLayout) {
            HashMap<String, String> map = new HashMap<>();
            map.put("title", getString(R.string.news_system));
            Router.getInstance().open(getContext(), Router.getInstance().buildUrl("article", map));
            if (find == null || find.getArticleMsg() == null) {
                return;
            }
            String content = find.getArticleMsg().getTitle();
            systemSubTitle.setText(content);
            presenter.submitArticle(find.getArticleMsg().getId(), ArticleType.SYSTEM);
        }
    }

    @Override
    public void onRefresh(View springView) {
        presenter.loadNews();
    }

    @Override
    public void onLoadMore(View springView) {

    }

    /**
     * Delivery happens on the main thread, because the reload's callbacks update views. Only data
     * type 1 triggers a reload; null data and other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receivePush(JPushRefresh push) {
        if (push.getData() != null) {
            switch (push.getData().getType()) {
                case 1: {
                    presenter.loadNews();
                    break;
                }
            }
        }
    }
}
