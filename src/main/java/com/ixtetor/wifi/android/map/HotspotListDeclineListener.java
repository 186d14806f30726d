/*
 * Dialog button handler that clears the shared map state's ready flag but still opens the detail
 * screen for the list activity's selected hotspot.
 */
package com.ixtetor.wifi.android.map;

import android.content.DialogInterface;

class HotspotListDeclineListener implements DialogInterface.OnClickListener {
	final ACNHotspotListActivity activity;

	HotspotListDeclineListener(ACNHotspotListActivity acnHotspotDetailActivity) {
		this.activity = acnHotspotDetailActivity;
	}

	public void onClick(DialogInterface dialog, int which) {
		MapState.getInstance().setReady(false);
		activity.openHotspotDetail(activity.selectedHotspot);
	}
}
