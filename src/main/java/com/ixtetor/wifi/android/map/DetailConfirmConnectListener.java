/*
 * Dialog button handler that calls startLoading on the held detail activity when pressed, ignoring
 * which dialog and button sent the click.
 */
package com.ixtetor.wifi.android.map;

import android.content.DialogInterface;

class DetailConfirmConnectListener implements DialogInterface.OnClickListener {
	final ACNHotspotDetailActivity activity;

	DetailConfirmConnectListener(ACNHotspotDetailActivity acnHotspotDetailActivity) {
		this.activity = acnHotspotDetailActivity;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.startLoading();
	}
}
