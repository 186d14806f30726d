/*
 * Shows the settings screen, whose account and upgrade fragments are looked up by id from the
 * inflated layout. The navigation bar's listener finishes the screen on result 0. A returning
 * child activity with result code 200 refreshes the clicked account row's subtitle. onStart and
 * onStop bracket an analytics session and a timed "View Settings Page" event.
 */
package com.ixtetor.wifi.android.settings;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Window;
import android.widget.TextView;

import com.ixtetor.ui.widget.DialogResultListener;
import com.ixtetor.ui.widget.NavigationBar;
import com.ixtetor.wifi.android.LayoutIds;
import com.ixtetor.wifi.android.StringResources;
import com.ixtetor.wifi.android.ViewIds;
import com.ixtetor.wifi.android.common.WifiApplication;
import com.ixtetor.wifi.android.settings.fragment.AccountFragment;
import com.ixtetor.wifi.android.settings.fragment.UpgradeSettingsFragment;

public class SettingsActivity extends FragmentActivity {
    
    private NavigationBar navBar;

    /**
     * onActivityResult reads this fragment's clickedView to find the subtitle to refresh.
     */
    public AccountFragment accountFragment;

    /**
     * Supplies the username shown in the account row after a result-200 return.
     */
    public AppPreferences accountManager;

    FragmentManager fragmentManager;
    
    /**
     * Static, so each onCreate replaces it. SettingsUpdateManager.onUpgradeResult reads its
     * clickedView after a successful upgrade.
     */
    public static UpgradeSettingsFragment upgradeFragment;

    private void initNavigationBar() {
        navBar = (NavigationBar) findViewById(ViewIds.nav_bar);
        navBar.setBarTitle(getString(StringResources.settings_category_settings));
        navBar.setButtonWidth(WifiApplication.getAppWithLocale().iconSize);
        navBar.setButtonHeight(WifiApplication.getAppWithLocale().iconSize);
        navBar.setLeftBarButton("");
        // The listener finishes this activity when the navigation bar reports result 0.
        DialogResultListener listener = new SettingsCloseListener(this);
        navBar.setNavigationBarListener(listener);
    }

    @Override
    protected void onActivityResult(int requestCode,
            int resultCode, 
            Intent data) 
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 200 triggers a refresh. It relies on accountFragment.clickedView
        // holding the row that started the request.
        if(resultCode == 200){
            TextView description = (TextView)accountFragment.clickedView.findViewById(ViewIds.subtitle);
            // TextUtils.isEmpty treats both null and "" as no username, which shows the generic
            // account summary instead.
            if(TextUtils.isEmpty(accountManager.getUsername())){
                description.setText(getString(StringResources.settings_account_summary));
            } else {
                description.setText(accountManager.getUsername());
            }
        }
    }

    @Override
    protected void onCreate(
            Bundle savedInstanceState) 
    {
		// requestWindowFeature must be called before any content is set, so it comes ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.settings_list);

        initNavigationBar();

        accountManager = new AppPreferences();
        
        fragmentManager = getSupportFragmentManager();
        
        // Both fragment lookups follow setContentView so the ids resolve against the inflated
        // layout.
        accountFragment = (AccountFragment)fragmentManager.findFragmentById(ViewIds.account_fragment);
        
        upgradeFragment = (com.ixtetor.wifi.android.settings.fragment.UpgradeSettingsFragment) fragmentManager.findFragmentById(ViewIds.upgrade_fragment);

    }
    
    /***
     * 
     * @see android.app.Activity#onStart()
     */
    @Override    
    protected void onStart() 
    {
        super.onStart();
        // The event is flagged as timed; onStop ends it by the same name, so the two strings must
        // match.
        WifiApplication.getAppWithLocale().getAnalytics().startSession(this);
        WifiApplication.getAppWithLocale().getAnalytics().logEventWithFlag("View Settings Page", true);
    }    



    
    /***
     * 
     * @see android.app.Activity#onStop()
     */
    @Override
    protected void onStop()
    {
        super.onStop();        
        // The timed event is stopped before the session ends.
        WifiApplication.getAppWithLocale().getAnalytics().stopTimedEvent("View Settings Page");
        WifiApplication.getAppWithLocale().getAnalytics().endSession(this);
    }     

}
