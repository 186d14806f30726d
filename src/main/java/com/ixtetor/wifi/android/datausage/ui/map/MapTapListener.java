/*
 * Refreshes the activity's traffic overlay on each single tap of the map and returns true to mark
 * the tap as handled.
 */
package com.ixtetor.wifi.android.datausage.ui.map;

import android.view.MotionEvent;

import com.ixtetor.ui.map.OnSingleTapListener;

class MapTapListener implements OnSingleTapListener {

	final ACNDataUsageMapActivity activity;

	MapTapListener(ACNDataUsageMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onSingleTap(MotionEvent e) {
		activity.trafficOverlay.refresh();
		return true;
	}

}
