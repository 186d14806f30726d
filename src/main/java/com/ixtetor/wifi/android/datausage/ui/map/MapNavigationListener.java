/*
 * Closes the map activity when the navigation bar reports button 0; any other button value is
 * ignored.
 */
package com.ixtetor.wifi.android.datausage.ui.map;

import com.ixtetor.ui.widget.DialogResultListener;

class MapNavigationListener implements DialogResultListener {

	final ACNDataUsageMapActivity activity;

	MapNavigationListener(ACNDataUsageMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(int whichButton) {
		if(whichButton == 0)
			this.activity.finish();
	}

}
