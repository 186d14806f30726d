/*
 * A dialog button handler whose click does nothing, so that button has only the dialog's own
 * default effect.
 */
package com.ixtetor.wifi.android.settings.fragment;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener
{
	final UpgradeSettingsFragment owner;

	EmptyDialogClickListener(UpgradeSettingsFragment upgradeSettingsFragment) {
		owner = upgradeSettingsFragment;
	}

	public void onClick(DialogInterface dialogInterface, int i) {
	}
}
