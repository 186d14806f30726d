/*
 * Makes the held WebView visible once loading progress reaches 100, so the page shows only when
 * fully loaded. Lower progress values change nothing.
 */
package com.ixtetor.wifi.android.common;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressChromeClient extends WebChromeClient {
	final ACNWebviewActivity activity;
	private final WebView webView;
	
	ProgressChromeClient(ACNWebviewActivity activity, WebView webView){
		this.activity = activity;
		this.webView = webView;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// Uses the WebView given at construction rather than the view argument; ACNWebviewActivity
		// passes the same WebView for both.
		if ( newProgress >= 100 ){
			webView.setVisibility(View.VISIBLE);
		}
	}
}
