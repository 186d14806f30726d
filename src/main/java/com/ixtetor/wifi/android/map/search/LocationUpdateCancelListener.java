/*
 * When the dialog is cancelled, this listener stops location updates by removing the activity's
 * location listener from the activity's location manager.
 */
package com.ixtetor.wifi.android.map.search;

import android.content.DialogInterface;

class LocationUpdateCancelListener implements DialogInterface.OnCancelListener {
	
    final SearchActivityBase activity;

	LocationUpdateCancelListener(SearchActivityBase activity) {
        this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.locationManager.removeUpdates(activity.locationListener);
	}

}
