/*
 * Dialog click listener bound to the notification fragment that leaves every setting untouched
 * when clicked.
 */
package com.ixtetor.wifi.android.settings.fragment;

import android.content.DialogInterface;

class OnlineDurationProfileCancelListener implements DialogInterface.OnClickListener {
	final ACNNotificationFragment fragment;

	OnlineDurationProfileCancelListener(ACNNotificationFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

}
