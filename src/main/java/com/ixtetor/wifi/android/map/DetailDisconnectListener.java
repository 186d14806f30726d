/*
 * Dialog button handler that calls enableOption on the application object returned by
 * getAppWithLocale; the held detail activity is not used when the button is clicked.
 */
package com.ixtetor.wifi.android.map;

import android.content.DialogInterface;

import com.ixtetor.wifi.android.common.WifiApplication;

class DetailDisconnectListener implements DialogInterface.OnClickListener {
	final ACNHotspotDetailActivity activity;

	DetailDisconnectListener(ACNHotspotDetailActivity acnHotspotDetailActivity) {
		this.activity = acnHotspotDetailActivity;
	}

	public void onClick(DialogInterface dialog, int which) {
		WifiApplication.getAppWithLocale().enableOption();
	}
}
