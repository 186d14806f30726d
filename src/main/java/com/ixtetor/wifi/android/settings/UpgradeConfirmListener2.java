/*
 * On confirm, saves the new-version alert date, starts the owner's update check and shows a
 * progress dialog with the upgrading message. The date is saved first, so it is recorded even if
 * the check then fails.
 */
package com.ixtetor.wifi.android.settings;

import android.content.DialogInterface;

import com.ixtetor.wifi.android.StringResources;

class UpgradeConfirmListener2 implements DialogInterface.OnClickListener
{
	final SettingsUpdateManager owner;

	UpgradeConfirmListener2(SettingsUpdateManager settingsUpdateManager) {
		owner = settingsUpdateManager;
	}

	public void onClick(DialogInterface dialog, int which) {

		AppPreferences acnPreferences = new AppPreferences();
		acnPreferences.saveNewVersionAlertDate();

		owner.startCheckUpdate();
		owner.createProgressDialog(owner.activity.getString((StringResources.settings_upgrade_upgrading))).show();
	}
}
