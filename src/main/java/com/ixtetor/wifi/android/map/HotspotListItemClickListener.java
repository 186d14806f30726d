/*
 * Handles a tap on a hotspot row. It stores the tapped hotspot as the activity's selectedHotspot,
 * then either opens its detail screen or first shows a charge dialog. The dialog appears only on
 * mobile data, with the option enabled and use of 3G not yet set in settings2. On Wi-Fi, with no
 * active network, or in the other mobile cases, the detail opens directly.
 */
package com.ixtetor.wifi.android.map;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.AdapterView;

import com.ixtetor.wifi.android.StringResources;
import com.ixtetor.wifi.android.common.WifiApplication;
import com.ixtetor.wifi.android.map.model.Hotspot;

class HotspotListItemClickListener implements AdapterView.OnItemClickListener {
	final ACNHotspotListActivity activity;
	
	HotspotListItemClickListener(ACNHotspotListActivity activity){
		this.activity=activity;
	}

	public void onItemClick(AdapterView parent, View v, int position, long id) {
		int length = activity.hotspots.size();
		// Positions at or past the end of hotspots are ignored: with 10 hotspots, position 10 does
		// nothing and selectedHotspot is left unchanged.
		if (position < length) {
			activity.selectedHotspot = (Hotspot) activity.hotspots.get(position);
			ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			if (null != networkInfo) {
				if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {// 3G network is active
					if (WifiApplication.getAppWithLocale().isOptionEnabled()) {// enable 3G warning

						if (!activity.settings2.isUse3g()) {// not confirmed yet
							Dialog messageDialog = activity.createChargeDialog2(StringResources.map_use_3g_notice);
							messageDialog.show();
						} else {// already confirmed, connect directly
							activity.openHotspotDetail(activity.selectedHotspot);
						}
					} else {// don't need to confirm
						activity.openHotspotDetail(activity.selectedHotspot);
					}
				} else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {// WiFi is active
					activity.openHotspotDetail(activity.selectedHotspot);
				}
			} else {// no active network
				activity.openHotspotDetail(activity.selectedHotspot);
			}
		}
	}
}
