/*
 * Shows the page named by the "url" extra inside a GoWebView. When a user is logged in, a token
 * cookie is set first. The page title is copied into the title bar as loading progresses. A failed
 * load shows an ErrorPage whose button reloads the view. Back steps through the web history before
 * leaving, and the WebView is paused and resumed with the activity.
 */
package com.galnelix.designer.browser;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.galnelix.designer.R;
import com.galnelix.designer.widget.TitleBar;

import base.BaseActivity;

import page.ErrorPage;

import manager.UserManager;

import app.tools.ToastUtils;

public class GoBrowserActivity extends BaseActivity implements TitleBar.TitleBarListener {
	private String url;
	private TitleBar titleBar;
	private GoWebView webView;
	/**
	 * Reloads the current page from the error page's button.
	 */
	private View.OnClickListener retryListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			webView.reload();
			ToastUtils.makeToast(GoBrowserActivity.this, "点击重试").show();
		}
	};

	private void initView() {
		titleBar = findViewById(R.id.tb_browser);
		titleBar.bindActivity(this);
		titleBar.setOnTitleClickListeren(this);

		ErrorPage errorPage = ErrorPage.create(this);
		webView = findViewById(R.id.browser);
		// The error view is placed inside the WebView before any load and stays hidden until the
		// web client reports an error.
		webView.setErrorView(errorPage.getView());

		url = getIntent().getStringExtra("url");
		// Encoded hashes are restored, so "page%23top" becomes "page#top" before loading.
		url = url.replaceAll("%23", "#");
		errorPage.setMessage("加载该页面失败\n（" + url + "）");
		errorPage.setButtonText("点击重试");
		errorPage.setOnButtonClickListener(retryListener);

		if (url != null) {
			if (UserManager.getInstance().isLoggedIn()) {
				// The cookie is written for this URL before loadUrl, so the first request already
				// carries the user's token.
				webView.syncCookie(url, "XIAOLUTU_TOKEN=" + UserManager.getInstance().getUser().getToken());
			}

			webView.loadUrl(url);
			webView.setLoadListener(new GoWebView.ProgressListener() {
				@Override
				public void onProgress(WebView webView, int newProgress) {
					String title = webView.getTitle();
					// Strip the site suffix from the page title; a page that has none yet gives null
					if (title != null && title.contains(" · 语雀")) {
						title = title.substring(0, title.lastIndexOf(" · 语雀"));
					}

					// Runs on every progress callback, so the title follows the page as it loads;
					// a null title is passed on as it stands.
					titleBar.setTitle(title);
				}
			});
		}
	}

	@Override
	public void onTitleClick() {
	}

	@Override
	public void onBackPressed() {
		// Back steps through pages visited inside the WebView and closes the activity only when
		// there is no history left.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_browser);
		initView();
	}

	@Override
	protected void onPause() {
		super.onPause();
		webView.onPause();
		// pauseTimers acts on every WebView in the process, so onResume must call resumeTimers to
		// start them again.
		webView.pauseTimers();
	}

	@Override
	protected void onResume() {
		super.onResume();
		webView.onResume();
		webView.resumeTimers();
	}

	@Override
	public void onRightClick() {

	}

	@Override
	public void onBackClick() {
		finishWithAnimation();
	}
}
