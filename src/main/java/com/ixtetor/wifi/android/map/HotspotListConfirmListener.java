/*
 * Dialog button handler that marks the shared map state ready and sets the application option
 * value to true. It then opens the detail screen for the list activity's selected hotspot.
 */
package com.ixtetor.wifi.android.map;

import android.content.DialogInterface;

import com.ixtetor.wifi.android.common.WifiApplication;

class HotspotListConfirmListener implements DialogInterface.OnClickListener {
	final ACNHotspotListActivity activity;

	HotspotListConfirmListener(ACNHotspotListActivity acnHotspotDetailActivity) {
		this.activity = acnHotspotDetailActivity;
	}

	public void onClick(DialogInterface dialog, int which) {
		MapState.getInstance().setReady(true);
		WifiApplication.getAppWithLocale().setOptionValue(true);
		activity.openHotspotDetail(activity.selectedHotspot);
	}
}
