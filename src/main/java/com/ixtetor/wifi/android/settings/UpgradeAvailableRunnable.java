/*
 * Cancels the owner's progress dialog, then builds and shows the owner's upgrade available dialog.
 * The owner's progressDialog must already be set when this runs.
 */
package com.ixtetor.wifi.android.settings;

import android.app.Dialog;

class UpgradeAvailableRunnable implements Runnable
{
	final SettingsUpdateManager owner;

	UpgradeAvailableRunnable(SettingsUpdateManager settingsUpdateManager) {
		owner = settingsUpdateManager;
	}

	public void run() {
		owner.progressDialog.cancel();
		Dialog dialog = owner.createUpgradeAvailableDialog();
		dialog.show();
	}
}
