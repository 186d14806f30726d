/*
 * Click handler that hides moreView, shows loadView, and then loads further results on a new
 * worker thread through HotspotListLoadRunnable.
 */
package com.ixtetor.wifi.android.map;

import android.view.View;

class HotspotListRefreshClickListener implements android.view.View.OnClickListener {

	final ACNHotspotListActivity activity;

	HotspotListRefreshClickListener(ACNHotspotListActivity hotspotListActivity) {
		activity = hotspotListActivity;
	}

	@Override
	public void onClick(View v) {
		activity.moreView.setVisibility(View.GONE);
		activity.loadView.setVisibility(View.VISIBLE);
		// The click handler returns at once while the load runs on the new thread.
		Thread loadThread = new Thread(new HotspotListLoadRunnable(this));
		loadThread.start();
	}

}
