/*
 * Result callback that finishes the detail activity only when the result code is 0; any other
 * result code leaves the activity open.
 */
package com.ixtetor.wifi.android.map;

import com.ixtetor.ui.widget.DialogResultListener;

class DetailExitDialogListener implements DialogResultListener {
	final ACNHotspotDetailActivity activity;

	DetailExitDialogListener(ACNHotspotDetailActivity acnHotspotDetailActivity) {
		this.activity = acnHotspotDetailActivity;
	}

	@Override
	public void onResult(int result) {
		if (result == 0) {
			activity.finish();
		}
	}
}
