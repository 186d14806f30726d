/*
 * Runs the version check on its own thread instead of the UI thread. It stores the StatusMonitor
 * singleton in the owner's updater field, calls checkVersion, and posts the integer result to the
 * activity's UI thread through VersionResultRunnable.
 */
package com.ixtetor.wifi.android.settings;

import com.ixtetor.wifi.update.StatusMonitor;

class VersionCheckThread extends Thread
{
	final SettingsUpdateManager owner;

	VersionCheckThread(SettingsUpdateManager settingsUpdateManager) {
		super();
		owner = settingsUpdateManager;
	}

	@Override
	public void run() {
		owner.updater = StatusMonitor.getInstance();
		int i = owner.updater.checkVersion();
		// Deliver the result back on the UI thread
		VersionResultRunnable installResultRunnable = new VersionResultRunnable(this, i);
		owner.activity.runOnUiThread(installResultRunnable);
	}
}
