/*
 * On decline, saves the new-version alert date just as the confirm path does, then logs the
 * negative-button press. No check or download starts.
 */
package com.ixtetor.wifi.android.settings;

import android.content.DialogInterface;

import com.ixtetor.wifi.util.Logger;

class UpgradeDeclineListener implements DialogInterface.OnClickListener
{
	final SettingsUpdateManager owner;

	UpgradeDeclineListener(SettingsUpdateManager settingsUpdateManager) {
		owner = settingsUpdateManager;
	}

	public void onClick(DialogInterface dialog, int which) {
		AppPreferences acnPreferences = new AppPreferences();
		acnPreferences.saveNewVersionAlertDate();
		Logger.log("ACNSettingsUpdatemanager", "show upgrade available dialog-----negative button");
	}
}
