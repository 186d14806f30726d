/*
 * Dialog button listener that exits the app through the host ACNMainActivity, whichever button is
 * pressed.
 */
package com.ixtetor.wifi.android;

import android.content.DialogInterface;

class MainExitDialogListener implements DialogInterface.OnClickListener {

	final ACNMainActivity activity;

	MainExitDialogListener(ACNMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.exitApp();
	}

}
