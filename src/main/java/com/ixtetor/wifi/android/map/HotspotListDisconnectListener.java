/*
 * Dialog button handler that calls enableOption on the application and clears the shared map
 * state's ready flag. It then opens the detail screen for the selected hotspot.
 */
package com.ixtetor.wifi.android.map;

import android.content.DialogInterface;

import com.ixtetor.wifi.android.common.WifiApplication;

class HotspotListDisconnectListener implements DialogInterface.OnClickListener {
	final ACNHotspotListActivity activity;

	HotspotListDisconnectListener(ACNHotspotListActivity hotspotListActivity) {
		this.activity = hotspotListActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		WifiApplication.getAppWithLocale().enableOption();
		MapState.getInstance().setReady(false);
		activity.openHotspotDetail(activity.selectedHotspot);
	}
}
