/*
 * View click handler that completes the search through onSearchComplete and then opens the map
 * manager screen whose class the application object supplies.
 */
package com.ixtetor.wifi.android.map.search;

import android.content.Intent;
import android.view.View;

import com.ixtetor.wifi.android.common.WifiApplication;

class LaunchActivityClickListener implements View.OnClickListener {

	final SearchActivityBase activity;
	
	LaunchActivityClickListener(SearchActivityBase activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
        activity.onSearchComplete();

        // The intent is built with the application context and only names the target class, but it
        // is still started from the activity.
        Intent intent = new Intent(WifiApplication.getAppContext(), WifiApplication
				.getAppWithLocale().getMapManagerClass());
        activity.startActivity(intent);
	}

}
