/*
 * Task that hides both moreView and loadView of the list activity; because it changes views, it
 * has to run on the UI thread.
 */
package com.ixtetor.wifi.android.map;

import android.view.View;

class HotspotListHideMessageRunnable implements Runnable {

	final ACNHotspotListActivity activity;

	HotspotListHideMessageRunnable(ACNHotspotListActivity hotspotListActivity) {
		activity = hotspotListActivity;
	}

	@Override
	public void run() {
		activity.moreView.setVisibility(View.GONE);
		activity.loadView.setVisibility(View.GONE);
	}
}
