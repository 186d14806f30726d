package com.ixtetor.wifi.android.map;

import android.os.Looper;

import com.ixtetor.wifi.android.map.model.Hotspot;

import java.util.List;

class HotspotListLoadRunnable implements Runnable {

	final HotspotListRefreshClickListener clickListener ;

	HotspotListLoadRunnable(HotspotListRefreshClickListener hotspotListRefreshClickListener) {
		this.clickListener = hotspotListRefreshClickListener;
	}

	@Override
	public void run() {
		// Prepares a Looper so code on this worker thread can create Handlers.
		Looper.prepare();
		List<Hotspot> list = clickListener.activity.loadMoreResults();
		// The list update runs on the UI thread; updateMoreState still runs on this worker.
		clickListener.activity.runOnUiThread(new HotspotListUpdateRunnable(this, list));
		clickListener.activity.updateMoreState();
	}
}
