/*
 * Shows a web page in a full-window WebView under a navigation bar. The URL, the bar title and the
 * analytics page name come from the launching Intent's extras "URL", Intent.EXTRA_TITLE and
 * "from_page". The WebView gets a ProgressChromeClient and a UrlOverrideClient, and the bar's
 * listener is a NavBarListener that finishes this activity. onStart opens an analytics session and
 * a timed event, and onStop closes them under the same pageTitle.
 */
package com.ixtetor.wifi.android.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;

import com.ixtetor.ui.widget.NavigationBar;
import com.ixtetor.wifi.android.LayoutIds;
import com.ixtetor.wifi.android.ViewIds;

public class ACNWebviewActivity extends Activity {
	private NavigationBar navBar;
	/**
	 * Built in onStart and read again in onStop, so stopTimedEvent names the same event that
	 * logEventWithFlag started.
	 */
	String pageTitle;
	
	private void initNavigationBar() {
		navBar = (NavigationBar) this.findViewById(ViewIds.nav_bar);
		navBar.setBarTitle(getIntent().getStringExtra(
				Intent.EXTRA_TITLE));
		navBar.setButtonWidth(WifiApplication.getAppWithLocale().iconSize);
		navBar.setButtonHeight(WifiApplication.getAppWithLocale().iconSize);
		navBar.setLeftBarButton("");

		NavBarListener listener = new NavBarListener(this);
		navBar.setNavigationBarListener(listener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, because Android rejects window feature requests once
		// content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.webview_nav);

		initNavigationBar();

		WebView webview = (WebView) this.findViewById(ViewIds.webview);
		webview.setWebChromeClient(new ProgressChromeClient(this,webview));
		// Links followed inside the page are loaded back into this same WebView by
		// UrlOverrideClient.
		webview.setWebViewClient(new UrlOverrideClient(this));
		webview.loadUrl(getIntent().getStringExtra("URL"));
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		WifiApplication.getAppWithLocale().getAnalytics().startSession(this);
		// With the extra "from_page" set to "Help", the event is "View Help Page". A missing extra
		// concatenates as "View null Page".
		pageTitle = "View " + getIntent().getStringExtra("from_page") + " Page";
		WifiApplication.getAppWithLocale().getAnalytics().logEventWithFlag(pageTitle,true);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		WifiApplication.getAppWithLocale().getAnalytics().stopTimedEvent(pageTitle);
		WifiApplication.getAppWithLocale().getAnalytics().endSession(this);
	}
}
