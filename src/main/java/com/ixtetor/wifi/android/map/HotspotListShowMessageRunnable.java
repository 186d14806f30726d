/*
 * Task that puts the given message into moreView, makes it visible and hides loadView, so the text
 * takes the place of the loading indicator.
 */
package com.ixtetor.wifi.android.map;

import android.view.View;

class HotspotListShowMessageRunnable implements Runnable {

	final ACNHotspotListActivity activity;
	private final String message2;

	HotspotListShowMessageRunnable(ACNHotspotListActivity hotspotListActivity, String message2) {
		activity = hotspotListActivity;
		this.message2 = message2;
	}

	@Override
	public void run() {
		activity.moreView.setVisibility(View.VISIBLE);
		activity.moreView.setText(message2);
		activity.loadView.setVisibility(View.GONE);
	}
}
