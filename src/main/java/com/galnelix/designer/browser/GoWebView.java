/*
 * A WebView that sets up its own WebViewClient and WebChromeClient when it is built. It turns on
 * JavaScript, DOM storage and database storage, blocks mixed content and adds a suffix to the user
 * agent. The client owns a loading overlay and an optional error view, both added as children of
 * the WebView. The error view is hidden when a page starts and shown when an error is received.
 * The overlay is shown and hidden only after loadDataWithBaseURL has switched loading on. The
 * chrome client passes progress to one ProgressListener, and each navigation the client intercepts
 * is loaded again in this same view.
 */
package com.galnelix.designer.browser;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;

import com.galnelix.designer.widget.LoadView;

import java.util.HashSet;

import app.tools.DensityUtil;

public class GoWebView extends WebView {
	/**
	 * Created empty in the static block and shared by every instance; each client keeps a
	 * reference to this same set and compares exact error URLs against it.
	 */
	private static final HashSet<String> sslWhitelist;

	private LoadingWebViewClient client;
	private ProgressChromeClient chromeClient;

	static {
		sslWhitelist = new HashSet<>();
	}

	public GoWebView(Context context, AttributeSet attrs) {
		// The two-argument constructor used by layout inflation falls back to the platform's
		// default WebView style.
		this(context, attrs, android.R.attr.webViewStyle);
	}

	public GoWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void init(Context context) {
		// The client is created first because its constructor adds the loading overlay as a child
		// of this view.
		client = new LoadingWebViewClient(this, sslWhitelist);
		chromeClient = new ProgressChromeClient();
		WebSettings webSettings = getSettings();
		webSettings.setDatabaseEnabled(true);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			// The database path is set only before KitKat; on later versions the platform ignores
			// it.
			webSettings.setDatabasePath(context.getFilesDir().getPath() + context.getPackageName() + "/databases/");
		}
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setBlockNetworkLoads(false);
		webSettings.setBlockNetworkImage(false);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(false);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
		}
		// The suffix is appended directly to the default user agent, with no space before it.
		webSettings.setUserAgentString(webSettings.getUserAgentString() + "Go/Browser/1.0");
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			// On versions before 4.2, this removes that JavaScript interface name before any page
			// loads.
			removeJavascriptInterface("searchBoxJavaBridge_");
		}

		setWebViewClient(client);
		setWebChromeClient(chromeClient);
		setOverScrollMode(OVER_SCROLL_NEVER);
	}

	/**
	 * Returns whether any cookie is stored for the URL afterwards, not whether this exact cookie
	 * was kept. Before Lollipop, a CookieSyncManager instance must exist before CookieManager is
	 * used.
	 */
	public boolean syncCookie(String url, String cookie) {
		//当版本小于21时手动创建CookieSyncManager实例
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			CookieSyncManager.createInstance(getContext());
		}

		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setCookie(url, cookie);

		return !TextUtils.isEmpty(cookieManager.getCookie(url));
	}

	@Override
	public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
		super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
		// Only this load method turns the overlay on, and once it is on it stays on for every
		// later page start and finish; a plain loadUrl never turns it on.
		client.setLoadingEnabled(true);
	}

	public void setErrorView(View view) {
		client.setErrorView(view);
		// Index 0 places the error view before the loading overlay added in the client
		// constructor, so the overlay draws above it.
		addView(view, 0);
		view.setVisibility(View.GONE);
	}

	public void setLoadListener(ProgressListener listener) {
		chromeClient.setProgressListener(listener);
	}

	public interface ProgressListener {
		void onProgress(WebView webView, int newProgress);
	}

	private static class ProgressChromeClient extends WebChromeClient {
		/**
		 * Holds a single listener; each setProgressListener call replaces the previous one.
		 */
		ProgressListener progressListener;

		public void setProgressListener(ProgressListener listener) {
			progressListener = listener;
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			if (progressListener != null) {
				progressListener.onProgress(view, newProgress);
			}

			super.onProgressChanged(view, newProgress);
		}
	}

	private static class LoadingWebViewClient extends WebViewClient {
		View errorView;
		boolean loadingEnabled = false;
		ViewGroup.LayoutParams layoutParams;
		LoadView loadView;
		HashSet<String> trustedUrls;

		LoadingWebViewClient(GoWebView webView, HashSet<String> sslWhitelist) {
			trustedUrls = sslWhitelist;
			loadView = new LoadView(webView.getContext());
			loadView.setBackgroundColor(Color.WHITE);
			loadView.setGravity(Gravity.CENTER_HORIZONTAL);
			// The top padding of 56dp sets the loading indicator below the top edge of the page
			// area.
			loadView.setPadding(0, DensityUtil.dpToPx(webView.getContext(), 56.0F), 0, 0);
			webView.addView(loadView, new AbsoluteLayout.LayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)));
			loadView.setNormalColor(Color.parseColor("#DDDDDD"));
			loadView.setSelectedColor(Color.parseColor("#AAAAAA"));
			// Kept invisible until a page start shows it while loading is on.
			loadView.setVisibility(View.INVISIBLE);
		}

		private void showError() {
			if (errorView != null) {
				errorView.setVisibility(View.VISIBLE);
			}
		}

		private void hideError() {
			// Hides the view only when it is currently shown.
			if (errorView != null && errorView.isShown()) {
				errorView.setVisibility(View.GONE);
			}
		}

		public void setErrorView(View view) {
			ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			// AbsoluteLayout params are used because the error view is added as a child of the
			// WebView.
			layoutParams = new AbsoluteLayout.LayoutParams(lp);
			errorView = view;
			errorView.setLayoutParams(layoutParams);
		}

		public void setLoadingEnabled(boolean enabled) {
			loadingEnabled = enabled;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			if (loadingEnabled) {
				loadView.hideAfter(400L);
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			if (view instanceof GoWebView) {
				hideError();
			}

			// With loading off, as after a plain loadUrl, the overlay stays invisible.
			if (loadingEnabled) {
				loadView.show();
			}
		}

		@Override
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			if (view instanceof GoWebView) {
				showError();
			}
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			String url = error.getUrl();
			// Only an exact URL match in the set lets the load go on past the certificate error.
			if (trustedUrls.contains(url)) {
				handler.proceed();
			}
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			// Each intercepted navigation is loaded again in this same view; returning true stops
			// the WebView from handling the original request itself.
			view.loadUrl(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? request.getUrl().toString() : request.toString());
			return true;
		}
	}
}
