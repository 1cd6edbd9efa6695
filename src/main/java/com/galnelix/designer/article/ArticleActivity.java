/*
 * Lists articles of one kind, system, weitao or material, chosen by comparing the intent's title
 * with string resources. An ArticlePresenter fetches pages and reports back through
 * onArticlesLoaded or onError. Pull-to-refresh asks for the first page with a null cursor, and
 * load-more passes the last loaded article's createdAt as its cursor. The canLoad flag allows only
 * one request at a time. Tapping a system article opens its url through the Router's browser
 * route, while tapping a weitao article copies its content to the clipboard and tries to launch
 * another app by package name.
 */
package com.galnelix.designer.article;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.attr.ResponseError;

import app.photopicker.DividerItemDecoration;

import com.galnelix.designer.R;
import com.galnelix.designer._common.gson.Article;
import com.galnelix.designer._common.gson.ArticleType;
import com.galnelix.designer.widget.LoadView;
import com.galnelix.designer.widget.SpringView.widget.SpringView;
import com.galnelix.designer.widget.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import base.BaseActivity;

import manager.Router;

import refresh.LoadMoreFooter;
import refresh.RefreshHeader;

import app.tools.DensityUtil;
import app.tools.ToastUtils;

import v3.ArticleAdapter;
import v3.ArticlePresenter;
import v3.ArticleView;

public class ArticleActivity extends BaseActivity implements TitleBar.TitleBarListener, SpringView.OnRefreshListener,
        ArticleView, AdapterView.OnItemClickListener {
    private TitleBar titleBar;
    private RecyclerView recyclerView;
    private SpringView springView;
    private ArticleAdapter adapter;
    private List<Article.ArticleBean> articles;
    private RelativeLayout placeHolderView;
    private LoadView loadView;
    private ArticlePresenter presenter;
    /**
     * Cleared when refresh or load-more issues a request and set again by both presenter
     * callbacks, so a second pull made while a request is running is ignored.
     */
    private boolean canLoad = true;
    private ArticleType articleType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detach();
    }

    private void initViews() {
        String title = getIntent().getStringExtra("title");
        titleBar = findViewById(R.id.title_bar);
        titleBar.bindActivity(this);
        titleBar.setOnTitleClickListeren(this);
        titleBar.setTitle(title);
        // The title extra is required and must equal one of these localized strings exactly; any
        // other title falls through to MATERIAL, and a missing extra makes title.equals throw.
        if (title.equals(getString(R.string.news_system)))
            articleType = ArticleType.SYSTEM;
        else if(title.equals(getString(R.string.news_weitao)))
            articleType = ArticleType.WEITAO;
        else articleType = ArticleType.MATERIAL;

        placeHolderView = findViewById(R.id.rl_place_holder_nothing);
        loadView = findViewById(R.id.load);
        loadView.show();
        springView = findViewById(R.id.spring);
        springView.setOnRefreshListener(this);
        springView.setType(SpringView.Type.FOLLOW);
        springView.setHeader(new RefreshHeader());
        springView.setFooter(new LoadMoreFooter());
        recyclerView = findViewById(R.id.rv_news);
        articles = new ArrayList<>();
        adapter = new ArticleAdapter(articles);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 0, DensityUtil.dpToPx(this, 1), getResources().getColor(R.color.colorLightGrey)));

        presenter = new ArticlePresenter(this);
        // A null cursor asks for the first page. MATERIAL matches neither branch, so no request is
        // made for it here, on refresh or on load-more.
        if (articleType == ArticleType.SYSTEM)
            presenter.loadSystemArticles(null);
        else if (articleType == ArticleType.WEITAO) {
            presenter.loadWeitaoArticles(null);
        }
    }

    @Override
    public void onRefresh(View view) {
        if (canLoad) {
            if (articleType == ArticleType.SYSTEM)
                presenter.loadSystemArticles(null);
            else if (articleType == ArticleType.WEITAO) {
                presenter.loadWeitaoArticles(null);
            }
            // Blocks further refresh and load-more until onArticlesLoaded or onError sets it true
            // again.
            canLoad = false;
        }
    }

    @Override
    public void onLoadMore(View view) {
        if (canLoad) {
            // With nothing loaded there is no cursor, so load-more does nothing and leaves canLoad
            // true. Otherwise the last item's createdAt, turned into a string by adding an empty
            // string, marks where the next page starts.
            if (articles.size() > 0) {
                if (articleType == ArticleType.SYSTEM) {
                    presenter.loadSystemArticles(articles.get(articles.size() - 1).getCreatedAt() + "");
                } else if (articleType == ArticleType.WEITAO) {
                    presenter.loadWeitaoArticles(articles.get(articles.size() - 1).getCreatedAt() + "");
                }
                canLoad = false;
            }
        }
    }

    @Override
    public void onError(ResponseError error) {
        // Hides the first-load spinner and stops the header and footer animations, so that a
        // failed request does not leave the list stuck mid-pull.
        if (loadView.isShown()) loadView.hideAfter(400);
        springView.finishRefreshAndLoad();
        canLoad = true;
        ToastUtils.makeToast(this, error.getErrorMessage()).show();
    }

    @Override
    public void onTitleClick() {
        // Skipped on an empty list, where there is no position 0 to scroll to.
        if (articles.size() > 0)
            recyclerView.smoothScrollToPosition(0);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Article.ArticleBean article = articles.get(position);
        if (articleType == ArticleType.SYSTEM) {
            HashMap<String, String> map = new HashMap<>();
            map.put("url", article.getUrl());
            String browser = Router.getInstance().buildUrl("browser", map);
            Router.getInstance().open(this, browser);
        } else if (articleType == ArticleType.WEITAO) {
            ClipboardManager clipboardManager = (ClipboardManager)
                    getSystemService(CLIPBOARD_SERVICE);
            // The content is placed on the clipboard before the launch, so it is already copied
            // even when the launch fails; if anything in the try throws, the catch only tells the
            // user that the text was copied.
            ClipData clipData = ClipData.newPlainText(null, article.getContent());
            clipboardManager.setPrimaryClip(clipData);
            try {
                Intent intent = getPackageManager().getLaunchIntentForPackage("com.taobao.taobao");
                startActivity(intent);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left_fade);
            } catch (Exception e) {
                ToastUtils.makeToast(this, "已成功复制淘口令！").show();
            }
        }
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onArticlesLoaded(Article article, boolean refresh) {
        if (loadView.isShown()) loadView.hideAfter(400);
        // Merging rules: a null or empty page adds nothing, the first load and any load-more
        // append, and a refresh whose first id matches the current first id counts as nothing new.
        // Any other refresh replaces the list. For example, with [a, b] shown, a refresh returning
        // [a, b] only shows the toast, while one returning [c, a, b] replaces the list with [c, a,
        // b].
        if (article == null || article.getList().size() == 0) {
            ToastUtils.makeToast(this, "没有更多数据了").show();
        } else if (articles.size() == 0 || !refresh) {
            articles.addAll(article.getList());
        } else if (article.getList().get(0).getId() == articles.get(0).getId()) {
            ToastUtils.makeToast(this, "没有更多数据了").show();
        } else {
            articles.clear();
            articles.addAll(article.getList());
        }
        // The placeholder appears only when the result is null, or when both the page and the list
        // are empty; an empty load-more on a non-empty list keeps the rows visible.
        if (article == null || (article.getList().size() == 0 && articles.size() == 0)) {
            placeHolderView.setVisibility(View.VISIBLE);
        } else placeHolderView.setVisibility(View.GONE);

        adapter.notifyDataSetChanged();
        springView.finishRefreshAndLoad();
        // Reset last, after the adapter is notified, so the next load-more reads its cursor from
        // the updated list.
        canLoad = true;
    }

    @Override
    public void onBackClick() {
        finishWithAnimation();
    }
}
