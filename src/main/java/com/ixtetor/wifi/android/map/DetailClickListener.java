/*
 * Handles the popup's more-detail button: closes the search state, then opens the detail screen
 * for the selected hotspot.
 */
package com.ixtetor.wifi.android.map;

import android.view.View;

class DetailClickListener implements View.OnClickListener {
	final ACNMapActivity activity;
	DetailClickListener(ACNMapActivity activity) {
		this.activity = activity;
	}
	public void onClick(View v) {
		activity.onSearchComplete();
		activity.openMainActivity();
	}
};
