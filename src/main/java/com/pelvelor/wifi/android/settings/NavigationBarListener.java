/*
 * Handles the result of the detail activity's navigation-bar dialog. Result code 0 closes the
 * activity. Any other code starts downloading new maps, or opens the map transition straight away
 * when MapDownloadManager reports no new maps.
 */
package com.pelvelor.wifi.android.settings;

import com.ixtetor.ui.widget.DialogResultListener;
import com.pelvelor.wifi.android.map.offline.MapDownloadManager;

class NavigationBarListener implements DialogResultListener {

	final ThreeQuerySupportNetworksDetailActivity activity;

	NavigationBarListener(ThreeQuerySupportNetworksDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(int resultCode) {
		if (resultCode == 0) {
			activity.finish();
		} 
		else {
			// Start downloading the list. 
			if (MapDownloadManager.getInstance().hasNewMaps())
				activity.startDownloads();
			else {
				activity.openMapTransition();
			}
		}

	}
}
