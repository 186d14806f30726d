/*
 * Decides, on a connect click, whether the detail activity starts loading at once or first shows a
 * dialog. It reads the active network and stores it on the activity before branching. On mobile
 * data, with the option enabled and use of 3G not yet set in settings, it shows the charge dialog.
 * With no active network it shows an OK dialog. Wi-Fi and the other mobile cases call
 * startLoading.
 */
package com.ixtetor.wifi.android.map;

import android.app.Dialog;
import android.net.ConnectivityManager;
import android.view.View;

import com.ixtetor.wifi.android.StringResources;
import com.ixtetor.wifi.android.common.WifiApplication;

class DetailConnectClickListener implements android.view.View.OnClickListener {
	final ACNHotspotDetailActivity activity;

	DetailConnectClickListener(ACNHotspotDetailActivity acnHotspotDetailActivity) {
		this.activity = acnHotspotDetailActivity;
	}

	public void onClick(View v) {
		activity.networkInfo = activity.connectivityManager.getActiveNetworkInfo();
		if (null != activity.networkInfo) {
			if (activity.networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {// 3G network is active
				if (WifiApplication.getAppWithLocale().isOptionEnabled()) {// enable 3G warning
					if (!activity.settings.isUse3g()) {// not confirmed yet
						Dialog messageDialog = activity.createChargeDialog(StringResources.map_use_3g_notice);
						messageDialog.show();
					} else {// already confirmed, connect directly
						activity.startLoading();
					}
				} else {// don't need to confirm
					activity.startLoading();
				}
			} else if (activity.networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {// WiFi is active
				activity.startLoading();
			}
		} else {// no active network
			Dialog messageDialog = activity.createOkDialog(StringResources.map_no_active_network);
			messageDialog.show();
		}
	}
}
