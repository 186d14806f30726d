/*
 * Dialog button handler on the list screen that either asks a second time or proceeds. When
 * MapDoubleConfirm equals true, ignoring case, it shows a second confirm dialog. Otherwise it
 * marks the shared map state ready, sets the application option value to true and opens the detail
 * screen for the selected hotspot.
 */
package com.ixtetor.wifi.android.map;

import android.app.Dialog;
import android.content.DialogInterface;

import com.ixtetor.wifi.android.StringResources;
import com.ixtetor.wifi.android.common.WifiApplication;
import com.ixtetor.wifi.config.ConfigDatabase;

class HotspotListConfirm3gListener implements DialogInterface.OnClickListener {
	final ACNHotspotListActivity activity;

	HotspotListConfirm3gListener(ACNHotspotListActivity hotspotListActivity) {
		this.activity = hotspotListActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// getValue must return a non-null string here, since equalsIgnoreCase is called on its
		// result.
		if (ConfigDatabase.getInstance().getValue("MapDoubleConfirm").equalsIgnoreCase("true")) {
			Dialog messageDialog = activity.createMessageDialog2(StringResources.map_use_3g_confirm);
			messageDialog.show();
		} else {
			MapState.getInstance().setReady(true);
			WifiApplication.getAppWithLocale().setOptionValue(true);
			activity.openHotspotDetail(activity.selectedHotspot);
		}
	}
}
