/*
 * Broadcast receiver that StorageLocator.startWatching registers for media mount, removal and
 * unmount actions. Each broadcast is logged, then the locator re-reads the storage state and
 * chooses its folder again.
 */
package com.ixtetor.wifi.android.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixtetor.wifi.util.Logger;

class MediaMountReceiver extends BroadcastReceiver {
	final StorageLocator locator;

	MediaMountReceiver(StorageLocator locator) {
		this.locator = locator;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.info(StorageLocator.TAG, "Storage: " + intent.getAction());
		Logger.info(StorageLocator.TAG, "Storage: " + intent.getData());
		locator.updateStorageState();
	}
}
