/*
 * A dialog button handler that calls the application's enableOption on every click, whichever
 * button or dialog fired it.
 */
package com.ixtetor.wifi.android.settings;

import android.content.DialogInterface;

import com.ixtetor.wifi.android.common.WifiApplication;

class PositiveClickListener implements DialogInterface.OnClickListener
{
	final SettingsUpdateManager owner;

	PositiveClickListener(SettingsUpdateManager settingsUpdateManager) {
		owner = settingsUpdateManager;
	}

	public void onClick(DialogInterface dialog, int which) {
		WifiApplication.getAppWithLocale().enableOption();
	}
}
