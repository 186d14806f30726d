/*
 * Cancels the owner's progress dialog and shows a long toast with the upgrade check failed message
 * on the owner's activity. The owner's progressDialog must already be set.
 */
package com.ixtetor.wifi.android.settings;

import android.widget.Toast;

import com.ixtetor.wifi.android.StringResources;

class UpgradeCheckFailedRunnable implements Runnable
{
	final SettingsUpdateManager owner;

	UpgradeCheckFailedRunnable(SettingsUpdateManager settingsUpdateManager) {
		owner = settingsUpdateManager;
	}

	public void run() {
		owner.progressDialog.cancel();
		Toast.makeText(owner.activity, StringResources.settings_upgrade_check_failed, Toast.LENGTH_LONG).show();
	}
}
