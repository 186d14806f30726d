/*
 * Chrome client that makes a stored web view visible once the page load progress reaches 100, and
 * leaves it unchanged before that. It acts on the view given to its constructor, not on the view
 * passed to the callback.
 */
package com.ixtetor.wifi.android;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class EulaWebChromeClient extends WebChromeClient {
    final EulaActivity activity;
    private final WebView webView;

    EulaWebChromeClient(EulaActivity activity, WebView webView) {
        super();
        this.activity = activity;
        this.webView = webView;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        // Show the page only once it has fully loaded
        if(progress >= 100) {
            this.webView.setVisibility(View.VISIBLE);
        }

    }
}
