/*
 * Task that redraws the list with all current MapSearch results and then moves the selection to
 * the first item of the batch just loaded.
 */
package com.ixtetor.wifi.android.map;

import com.ixtetor.wifi.android.map.model.Hotspot;
import com.ixtetor.wifi.android.map.search.MapSearch;

import java.util.List;

class HotspotListUpdateRunnable implements Runnable {

	final HotspotListLoadRunnable loadRunnable;
	private final List hotspots;

	HotspotListUpdateRunnable(HotspotListLoadRunnable hotspotListLoadRunnable, List list) {
		this.loadRunnable = hotspotListLoadRunnable;
		this.hotspots = list;
	}

	@Override
	public void run() {
		// The list passed in from loadMoreResults is used only for its size: with 30 results and
		// 10 passed in, the selection becomes 30 - 10 = 20.
		List<Hotspot> list = MapSearch.getInstance().getSearchResults();
		loadRunnable.clickListener.activity.showResults(list, false);
		// keep the list scrolled to where the newly loaded items begin
		loadRunnable.clickListener.activity.listView.setSelection(list.size() - hotspots.size());
	}
}
