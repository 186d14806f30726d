/*
 * Shows the terms as a web page loaded from the cached settings URL, with an accept button and an
 * exit button. onCreate wires accept to acceptEula and exit to declineEula through small listener
 * classes. A chrome client makes the web view visible once loading completes. Accepting stores the
 * accepted flag and then opens one of two screens. With saved login info it opens the main
 * activity class. Without it, it opens the class from getNotificationClass and sets
 * AccountActivity's from-main-page extra.
 */
package com.ixtetor.wifi.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Button;

import com.ixtetor.ui.widget.NavigationBar;
import com.ixtetor.wifi.android.common.WifiApplication;
import com.ixtetor.wifi.android.settings.AppPreferences;

public class EulaActivity extends Activity {
    private NavigationBar navBar;

    /**
     * Must run after setContentView, because it looks up the bar in the inflated layout.
     */
    private void initNavBar() {
        this.navBar = (NavigationBar) this.findViewById(ViewIds.nav_bar);
        this.navBar.setBarTitle(this.getString(StringResources.settings_about_terms_and_conditions));
    }

    protected void acceptEula() {
        AppPreferences preferences = new AppPreferences();
        // The flag is saved before the next screen is chosen, so it is stored on both paths.
        preferences.setEulaAccepted(true);
        Intent intent;
        if(preferences.hasLoginInfo()) {
            intent = new Intent(this, WifiApplication.getAppWithLocale().getMainActivityClass());
        } else {
            intent = new Intent(this, WifiApplication.getAppWithLocale().getNotificationClass());
            intent.putExtra(AccountActivity.EXTRA_FROM_MAIN_PAGE, true);
        }

        this.startActivity(intent);
        // Finishing takes this screen off the back stack, so pressing back from the next screen
        // does not return to the terms.
        this.finish();
    }

    protected void declineEula() {
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(LayoutIds.eula);
        initNavBar();
        WebView webView = (WebView) this.findViewById(ViewIds.eulaWebView);
        // The chrome client gets this same web view so it can show it when progress reaches 100.
        webView.setWebChromeClient(new EulaWebChromeClient(this, webView));
        webView.loadUrl(WifiApplication.getAppWithLocale().getSettingsCache().getEulaUrl());
        Button button = (Button) this.findViewById(ViewIds.buttonAccept);
        button.setOnClickListener(new AcceptClickListener(this));
        button = (Button) this.findViewById(ViewIds.buttonExit);
        button.setOnClickListener(new ExitClickListener(this));
    }
}
