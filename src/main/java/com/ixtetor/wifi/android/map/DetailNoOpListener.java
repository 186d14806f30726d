/*
 * Dialog button handler that holds the detail activity; its onClick is empty, so pressing the
 * button runs no action of its own.
 */
package com.ixtetor.wifi.android.map;

import android.content.DialogInterface;

class DetailNoOpListener implements DialogInterface.OnClickListener {
	final ACNHotspotDetailActivity activity;

	DetailNoOpListener(ACNHotspotDetailActivity acnHotspotDetailActivity) {
		this.activity = acnHotspotDetailActivity;
	}

	public void onClick(DialogInterface dialog, int which) {

	}
}
