/*
 * Runs the data usage screen. onCreate removes the window title, inflates the datausage layout and
 * sets up the navigation bar. The bar's button results go to a NavigationListener, which either
 * closes this screen or opens the settings screen. onStart and onStop wrap the visible period in
 * an analytics session and a timed "View Datausage Page" event.
 */
package com.ixtetor.wifi.android.datausage.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import com.ixtetor.ui.widget.NavigationBar;
import com.ixtetor.wifi.android.DrawableIds;
import com.ixtetor.wifi.android.LayoutIds;
import com.ixtetor.wifi.android.StringResources;
import com.ixtetor.wifi.android.ViewIds;
import com.ixtetor.wifi.android.common.WifiApplication;

public class ACNDataUsageActivity extends FragmentActivity {
    private NavigationBar navBar;

    private void setupNavBar() {
        navBar = (NavigationBar) findViewById(ViewIds.nav_bar);
        navBar.setBarTitle(getString(StringResources.data_usage_title));
        // Width and height both come from the same iconSize, so the bar buttons are square.
        navBar.setButtonWidth(WifiApplication.getAppWithLocale().iconSize);
        navBar.setButtonHeight(WifiApplication.getAppWithLocale().iconSize);
        navBar.setLeftBarButton("");
        navBar.setRightBarButton("", DrawableIds.datausage_settings_btn);
        NavigationListener listener = new NavigationListener(this);
        navBar.setNavigationBarListener(listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must be called before setContentView, so it runs ahead of the
        // layout inflation below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.datausage);
        setupNavBar();
    }

    @Override
    protected void onStart() {
        super.onStart();
        WifiApplication.getAppWithLocale().getAnalytics().startSession(this);
        WifiApplication.getAppWithLocale().getAnalytics().logEventWithFlag("View Datausage Page", true);

    }

    @Override
    protected void onStop() {
        super.onStop();
        // The event name must match the one logged in onStart, or the timed event is not stopped.
        // It is stopped before the session ends.
        WifiApplication.getAppWithLocale().getAnalytics().stopTimedEvent("View Datausage Page");
        WifiApplication.getAppWithLocale().getAnalytics().endSession(this);
    }
}
