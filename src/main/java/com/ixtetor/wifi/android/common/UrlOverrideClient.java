/*
 * WebView client that keeps every navigation inside the same WebView. It loads the URL itself and
 * returns true, so the system does not hand the link to another app.
 */
package com.ixtetor.wifi.android.common;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class UrlOverrideClient extends WebViewClient {
	final ACNWebviewActivity activity;
	
	UrlOverrideClient(ACNWebviewActivity activity){
		this.activity = activity;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
