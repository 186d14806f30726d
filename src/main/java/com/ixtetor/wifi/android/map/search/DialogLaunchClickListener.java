/*
 * Dialog button handler that completes the search through onSearchComplete and then opens the map
 * manager screen whose class the application object supplies.
 */
package com.ixtetor.wifi.android.map.search;

import android.content.DialogInterface;
import android.content.Intent;

import com.ixtetor.wifi.android.common.WifiApplication;

class DialogLaunchClickListener implements DialogInterface.OnClickListener {

	final SearchActivityBase activity;
	
	DialogLaunchClickListener(SearchActivityBase activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
        // The search is completed before the map screen is started, and the button that was
        // pressed makes no difference.
        activity.onSearchComplete();

	    Intent intent = new Intent(activity, WifiApplication
				.getAppWithLocale().getMapManagerClass());
	    activity.startActivity(intent);
	}

}
