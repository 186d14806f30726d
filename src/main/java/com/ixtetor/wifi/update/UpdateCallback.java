package com.ixtetor.wifi.update;

import com.ixtetor.wifi.util.Logger;

/**
 * Told by StatusMonitor about each module it installs during an upgrade.
 */
public class UpdateCallback {
	public void onInstalled(UpdatePackage pack) {
		Logger.info("UpdateCallback", "installed " + pack.getPackageName() + " " + pack.getVersion());
	}

	public void onFailed(UpdatePackage pack) {
		Logger.info("UpdateCallback", "failed " + pack.getPackageName() + " " + pack.getVersion());
	}
}
