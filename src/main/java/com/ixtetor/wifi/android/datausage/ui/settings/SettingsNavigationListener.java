/*
 * Closes the settings activity when the navigation bar reports button 0; other button values are
 * ignored.
 */
package com.ixtetor.wifi.android.datausage.ui.settings;

import com.ixtetor.ui.widget.DialogResultListener;

class SettingsNavigationListener implements DialogResultListener {

	final ACNDataUsageSettingsActivity activity;

	SettingsNavigationListener(ACNDataUsageSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(int whichButton) {
		if(whichButton == 0)
			this.activity.finish();
	}

}
