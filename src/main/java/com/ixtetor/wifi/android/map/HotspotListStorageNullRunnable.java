/*
 * Task that asks the list activity to show its message for the external_storage_null string
 * resource.
 */
package com.ixtetor.wifi.android.map;

import com.ixtetor.wifi.android.StringResources;

class HotspotListStorageNullRunnable implements Runnable {

	final ACNHotspotListActivity activity;
	
	HotspotListStorageNullRunnable(ACNHotspotListActivity hotspotListActivity) {
		activity = hotspotListActivity;
	}

	@Override
	public void run() {
		activity.showMessage(StringResources.external_storage_null);
	}

}
