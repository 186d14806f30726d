/*
 * Cancels the owner's progress dialog, then builds and shows the owner's upgrade unavailable
 * dialog. The owner's progressDialog must already be set when this runs.
 */
package com.ixtetor.wifi.android.settings;

import android.app.Dialog;

class UpgradeUnavailableRunnable implements Runnable
{
	final SettingsUpdateManager owner;

	UpgradeUnavailableRunnable(SettingsUpdateManager settingsUpdateManager) {
		owner = settingsUpdateManager;
	}

	public void run() {
		owner.progressDialog.cancel();
		Dialog dialog = owner.createUpgradeUnavailableDialog();
		dialog.show();
	}
}
