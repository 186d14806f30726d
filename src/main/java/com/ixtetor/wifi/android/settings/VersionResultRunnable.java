/*
 * Carries one version-check result code onto the UI thread and hands it to onUpgradeResult on the
 * SettingsUpdateManager reached through the thread's owner.
 */
package com.ixtetor.wifi.android.settings;

class VersionResultRunnable implements Runnable
{
	final VersionCheckThread owner;
	private final int result;

	VersionResultRunnable(VersionCheckThread versionCheckThread, int result) {
		owner = versionCheckThread;
		this.result = result;
	}

	public void run() {
		owner.owner.onUpgradeResult(result);
	}
}
