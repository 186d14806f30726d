/*
 * Shows the About screen: a navigation bar whose left button closes the activity, and three
 * key/value rows for app version, release date and phone-book version. onCreate removes the title
 * bar, inflates the layout, then fills the bar and the rows in order. The phone-book version comes
 * from PbVersionClient, or from ModulePreferences when that fetch throws PbVersionException.
 * onStart opens an analytics session and starts a timed "View About Page" event, and onStop ends
 * that event and the session, so the two callbacks must stay paired.
 */
package com.ixtetor.wifi.android.settings;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.widget.TextView;

import com.ixtetor.ui.widget.NavigationBar;
import com.ixtetor.wifi.android.LayoutIds;
import com.ixtetor.wifi.android.StringResources;
import com.ixtetor.wifi.android.ViewIds;
import com.ixtetor.wifi.android.common.WifiApplication;
import com.ixtetor.wifi.version.ModulePreferences;
import com.ixtetor.wifi.pb.PbVersionClient;
import com.ixtetor.wifi.update.PbVersionException;
import com.ixtetor.wifi.util.StringUtils;

public class ACNAboutActivity extends FragmentActivity
{
    private NavigationBar navigationBar;

    private void initNavigationBar()
    {
        // navigation bar and navigation list listener
        navigationBar = (NavigationBar) findViewById(ViewIds.nav_bar);
        navigationBar.setBarTitle(getString(StringResources.settings_about));

        navigationBar.setButtonWidth(WifiApplication.getAppWithLocale().iconSize);
        navigationBar.setButtonHeight(WifiApplication.getAppWithLocale().iconSize);

        // The left button gets an empty label; tapping it reports index 0, and
        // AboutNavigationListener finishes the activity on that index.
        navigationBar
                .setLeftBarButton("");

        AboutNavigationListener navigationListener = new AboutNavigationListener(this);
        navigationBar.setNavigationBarListener(navigationListener);
    }

    private void initViews()
    {
        showVersionInfo();
        showReleaseDate();
        showPbVersion();
    }

    private void showVersionInfo()
    {
        TextView keyView = (TextView) findViewById(ViewIds.about_version_key);
        TextView valueView = (TextView) findViewById(ViewIds.about_version_value);

        String versionInfo = StringUtils.getVersionName(this);
        keyView.setText(StringResources.settings_about_version);
        valueView.setText(versionInfo);
    }

    private void showReleaseDate()
    {
        TextView keyView = (TextView) findViewById(ViewIds.about_release_date_key);
        TextView valueView = (TextView) findViewById(ViewIds.about_release_date_value);

        String releaseDate = WifiApplication.getAppWithLocale().getReleaseDate();
        keyView.setText(StringResources.settings_about_release_date);
        valueView.setText(releaseDate);
    }
    
    private void showPbVersion()
    {
        TextView keyView = (TextView) findViewById(ViewIds.about_pb_version_key);
        TextView valueView = (TextView) findViewById(ViewIds.about_pb_version_value);
        
        String pbVersion = null;
        
        try
        {
            // The fetch runs synchronously inside this method, so the value row is filled only
            // after it returns or throws.
            pbVersion = new PbVersionClient().fetchVersionInfo().getVersion();
        }
        catch (PbVersionException e)
        {
            // On PbVersionException the row shows the locally stored phone-book version rather
            // than being left empty.
            pbVersion = ModulePreferences.getInstance().getPhoneBookVersion().toString();
        }

        keyView.setText(StringResources.settings_about_pb_version);
        valueView.setText(pbVersion);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Android requires window features to be requested before content is set, so this call
        // comes ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.about);

        initNavigationBar();
        initViews();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        WifiApplication.getAppWithLocale().getAnalytics().startSession(this);
        WifiApplication.getAppWithLocale().getAnalytics().logEventWithFlag("View About Page", true);
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // Stops the timed event started in onStart with the same name; the names must match for
        // the event to be closed.
        WifiApplication.getAppWithLocale().getAnalytics().stopTimedEvent("View About Page");
        WifiApplication.getAppWithLocale().getAnalytics().endSession(this);
    }

}
