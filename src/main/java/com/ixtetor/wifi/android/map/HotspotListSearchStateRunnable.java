/*
 * Task that shows moreView only if the MapSearch singleton reports more results, and otherwise
 * hides it; loadView is hidden in both cases.
 */
package com.ixtetor.wifi.android.map;

import android.view.View;

import com.ixtetor.wifi.android.map.search.MapSearch;

class HotspotListSearchStateRunnable implements Runnable {
	final ACNHotspotListActivity activity;

	HotspotListSearchStateRunnable(ACNHotspotListActivity hotspotListActivity) {
		this.activity = hotspotListActivity;
	}

	@Override
	public void run() {
		if (MapSearch.getInstance().hasMore()) {
			activity.moreView.setVisibility(View.VISIBLE);
		} else {
			activity.moreView.setVisibility(View.GONE);
		}
		activity.loadView.setVisibility(View.GONE);
	}
}
