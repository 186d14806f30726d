/*
 * Shows the notification settings screen: a layout with a navigation bar whose left button is
 * handled by NotificationCloseListener. Opening and leaving the screen also opens and closes a
 * timed "View Alert Page" analytics event.
 */
package com.ixtetor.wifi.android.settings;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import com.ixtetor.ui.widget.NavigationBar;
import com.ixtetor.wifi.android.LayoutIds;
import com.ixtetor.wifi.android.StringResources;
import com.ixtetor.wifi.android.ViewIds;
import com.ixtetor.wifi.android.common.WifiApplication;

public class ACNSettingsNotificationActivity extends FragmentActivity
{

    private NavigationBar navigationBar;

    private void initNavigationBar()
    {
        //navigation bar and navigation list listener
        navigationBar = (NavigationBar) findViewById(ViewIds.nav_bar);
        navigationBar.setBarTitle(getString(StringResources.settings_notification));

        navigationBar.setButtonWidth(WifiApplication.getAppWithLocale().iconSize);
        navigationBar.setButtonHeight(WifiApplication.getAppWithLocale().iconSize);

        navigationBar
                .setLeftBarButton("");

        NotificationCloseListener navigationListener = new NotificationCloseListener(this);
        navigationBar.setNavigationBarListener(navigationListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Requested before super.onCreate and setContentView, because window features cannot be
        // added once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.settings_notification);

        initNavigationBar();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // Starts a timed event that onStop closes by the same name, so rename both together.
        WifiApplication.getAppWithLocale().getAnalytics().startSession(this);
        WifiApplication.getAppWithLocale().getAnalytics().logEventWithFlag("View Alert Page", true);
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        WifiApplication.getAppWithLocale().getAnalytics().stopTimedEvent("View Alert Page");
        WifiApplication.getAppWithLocale().getAnalytics().endSession(this);
    }
}
