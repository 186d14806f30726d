/*
 * Shows the stored connection history as a list, or a "no record" label when the store returns
 * nothing. onCreate inflates the layout, wires the navigation bar and looks up the list and label
 * views. onResume then reloads the records from HistoryStore every time the screen comes to the
 * foreground and installs a new HistoryAdapter. onStart and onStop bracket an analytics session
 * and a timed page-view event, and the navigation bar's callbacks go to NavigationListener.
 */
package com.ixtetor.wifi.android.history;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtetor.ui.widget.NavigationBar;
import com.ixtetor.wifi.android.LayoutIds;
import com.ixtetor.wifi.android.StringResources;
import com.ixtetor.wifi.android.ViewIds;
import com.ixtetor.wifi.android.common.WifiApplication;

import java.util.List;

public class ACNHistoryActivity extends Activity
{
    private NavigationBar navBar;
    private ListView historyList = null;
    private TextView emptyLabel = null;

    /**
     * Must run after setContentView, since findViewById only finds views in the installed layout;
     * both button dimensions take the app-wide icon size, and the left button gets an empty label.
     */
    private void setupNavBar()
    {
        navBar = (NavigationBar) findViewById(ViewIds.nav_bar);
        navBar.setBarTitle(getString(StringResources.settings_history));

        navBar.setButtonWidth(WifiApplication.getAppWithLocale().iconSize);
        navBar.setButtonHeight(WifiApplication.getAppWithLocale().iconSize);

		navBar.setLeftBarButton("");

        NavigationListener navigationListener = new NavigationListener(this);
        navBar.setNavigationBarListener(navigationListener);
    }

    private void refreshList()
    {
        // Refresh history list
        List strList = HistoryStore.getInstance().loadRecords();
        // Only one of the list and the empty label is visible at a time; the adapter is still
        // replaced on an empty result, so rows from an earlier resume don't linger behind the
        // label.
        if (strList.size() == 0)
        {
            historyList.setVisibility(View.INVISIBLE);
            emptyLabel.setVisibility(View.VISIBLE);
        }
        else
        {
            emptyLabel.setVisibility(View.INVISIBLE);
            historyList.setVisibility(View.VISIBLE);
        }

        HistoryAdapter listItemAdapter = new HistoryAdapter(this, strList);
        historyList.setAdapter(listItemAdapter);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // requestWindowFeature has to come before setContentView, because Android rejects window
        // features once content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.history);

        setupNavBar();

        // These lookups must finish before onResume, whose refreshList dereferences both fields.
        emptyLabel = (TextView) findViewById(ViewIds.norecord_label);
        historyList = (ListView) findViewById(ViewIds.historylist);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Reloading here rather than in onCreate means records written while another screen was in
        // front show up when the user returns.
        refreshList();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        WifiApplication.getAppWithLocale().getAnalytics().startSession(this);
        // The event name must match the one passed to stopTimedEvent in onStop, or the timed event
        // is never closed.
        WifiApplication.getAppWithLocale().getAnalytics().logEventWithFlag("View History Page", true);
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // Ends the timed event before the session, the reverse of the order in onStart.
        WifiApplication.getAppWithLocale().getAnalytics().stopTimedEvent("View History Page");
        WifiApplication.getAppWithLocale().getAnalytics().endSession(this);
    }

}
