/*
 * A dialog button handler whose click does nothing, so pressing that button has only the dialog's
 * own default effect.
 */
package com.ixtetor.wifi.android.settings;

import android.content.DialogInterface;

class EmptyClickListener implements DialogInterface.OnClickListener
{
	final SettingsUpdateManager owner;

	EmptyClickListener(SettingsUpdateManager settingsUpdateManager) {
		owner = settingsUpdateManager;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}
