/*
 * Dialog button listener for the news activity that takes no action when clicked.
 */
package com.ixtetor.wifi.android.settings.fragment;

import android.content.DialogInterface;

class NewsCancelListener implements DialogInterface.OnClickListener {

	final ACNNewsActivity activity;

	NewsCancelListener(ACNNewsActivity acnNewsActivity) {
		super();
		activity = acnNewsActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
