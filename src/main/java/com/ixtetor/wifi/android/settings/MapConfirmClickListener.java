/*
 * Handles a dialog confirmation. When the config value MapDoubleConfirm equals "true" in any
 * letter case, it shows a second confirm dialog with the map_use_3g_confirm message. Otherwise it
 * starts the upgrade download at once.
 */
package com.ixtetor.wifi.android.settings;

import android.content.DialogInterface;

import com.ixtetor.wifi.android.StringResources;
import com.ixtetor.wifi.config.ConfigDatabase;

class MapConfirmClickListener implements DialogInterface.OnClickListener
{
	final SettingsUpdateManager owner;

	MapConfirmClickListener(SettingsUpdateManager settingsUpdateManager) {
		owner = settingsUpdateManager;
	}

	public void onClick(DialogInterface dialog, int which) {
		if (ConfigDatabase.getInstance().getValue("MapDoubleConfirm").equalsIgnoreCase("true")) {
			owner.createConfirmDialog(StringResources.map_use_3g_confirm).show();
		} else {
			owner.startUpgradeDownload();
		}
	}
}
