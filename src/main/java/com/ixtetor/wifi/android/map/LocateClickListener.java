/*
 * Handles the location button: ends the search state, then starts the locate flow between logging
 * and stopping the "Click Get Location" analytics event.
 */
package com.ixtetor.wifi.android.map;

import android.view.View;

import com.ixtetor.wifi.android.common.WifiApplication;

class LocateClickListener implements View.OnClickListener {
	final ACNMapActivity activity;
	LocateClickListener(ACNMapActivity activity) {
		this.activity = activity;
	}
	public void onClick(View v) {
		activity.onSearchComplete();
		
		WifiApplication.getAppWithLocale().getAnalytics().logEvent("Click Get Location");
		activity.scheduleLocationTimeout();
		WifiApplication.getAppWithLocale().getAnalytics().stopTimedEvent("Click Get Location");
	}
};
