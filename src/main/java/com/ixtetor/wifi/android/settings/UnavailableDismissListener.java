/*
 * A dialog button handler whose only effect is one log line under the ACNSettingsUpdatemanager
 * tag, naming the negative button of the upgrade unavailable dialog.
 */
package com.ixtetor.wifi.android.settings;

import android.content.DialogInterface;

import com.ixtetor.wifi.util.Logger;

class UnavailableDismissListener implements DialogInterface.OnClickListener
{
	final SettingsUpdateManager owner;

	UnavailableDismissListener(SettingsUpdateManager settingsUpdateManager) {
		owner = settingsUpdateManager;
	}

	public void onClick(DialogInterface dialog, int which) {
		Logger.log("ACNSettingsUpdatemanager", "show upgrade unavailable dialog-----negative button");
	}
}
