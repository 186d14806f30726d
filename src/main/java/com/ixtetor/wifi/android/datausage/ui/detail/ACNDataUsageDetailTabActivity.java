/*
 * Hosts the three data usage detail screens as tabs under a navigation bar. onCreate sets a layout
 * with no title bar and wires the bar's left button through TabBarListener to finish the activity.
 * It then adds Today, Month and History tabs, each launching its own activity behind a
 * TabIndicatorView label. onStart and onStop wrap the visible period in an analytics session and a
 * "View Traffic Detail Page" event.
 */
package com.ixtetor.wifi.android.datausage.ui.detail;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.TabHost;

import com.ixtetor.ui.widget.NavigationBar;
import com.ixtetor.wifi.android.LayoutIds;
import com.ixtetor.wifi.android.StringResources;
import com.ixtetor.wifi.android.ViewIds;
import com.ixtetor.wifi.android.common.WifiApplication;

public class ACNDataUsageDetailTabActivity extends TabActivity
{
    TabHost tabHost;
    private NavigationBar navBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        // The feature must be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.datausage_detail_tab);
        setupNavBar();
        setupTabs();
	}
	
    @Override
   protected void onStart() 
    {
   	 super.onStart();
   	 WifiApplication.getAppWithLocale().getAnalytics().startSession(this);
   	 // onStop stops this event by the same name, so the two strings must stay identical.
   	 WifiApplication.getAppWithLocale().getAnalytics().logEventWithFlag("View Traffic Detail Page", true);
    } 
    
    @Override
    protected void onStop() 
    {
    	// The event is stopped before the session ends, the reverse of the order used in onStart.
    	super.onStop();
    	WifiApplication.getAppWithLocale().getAnalytics().stopTimedEvent("View Traffic Detail Page");
    	WifiApplication.getAppWithLocale().getAnalytics().endSession(this);
    }

	private void setupNavBar()
	{
		navBar = (NavigationBar) findViewById(ViewIds.nav_bar);
		navBar.setBarTitle(getString(StringResources.data_usage_traffic_detail));
		// Both button dimensions come from the application's icon size, so the buttons are square.
		navBar.setButtonWidth( WifiApplication.getAppWithLocale().iconSize);
		navBar.setButtonHeight( WifiApplication.getAppWithLocale().iconSize);
		
		// left bar button without a title
		navBar.setLeftBarButton("");
		// TabBarListener finishes this activity when button index 0, the left button, is pressed.
		TabBarListener navBarListener = new TabBarListener(this);
		navBar.setNavigationBarListener(navBarListener);
	}

	private void setupTabs()
    {
        tabHost = getTabHost();
        // The TabHost starts each tab's content as a separate activity. Tab indexes follow
        // insertion order: Today 0, Month 1, History 2.
        tabHost.addTab(tabHost.newTabSpec("Today")
        		.setIndicator(new TabIndicatorView(
        				this, this, getResources().getString(StringResources.data_usage_today_detail)))
                .setContent(new Intent(this,
                	ACNDataUsageDetailTodayActivity.class)));
        tabHost.addTab(tabHost.newTabSpec("Month")
        		.setIndicator(new TabIndicatorView(
        				this, this, getResources().getString(StringResources.data_usage_month_detail)))
                .setContent(new Intent(this,
                	ACNDataUsageDetailMonthActivity.class)));
        tabHost.addTab(tabHost.newTabSpec("History")
        		.setIndicator(new TabIndicatorView(
        				this, this, getResources().getString(StringResources.data_usage_history_detail)))
                .setContent(new Intent(this,
                	ACNDataUsageDetailHistoryActivity.class)));
        
        // Index 1 is the Month tab, so the daily list is shown first.
        tabHost.setCurrentTab(1);
    }
}
