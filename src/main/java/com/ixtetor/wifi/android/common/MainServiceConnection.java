package com.ixtetor.wifi.android.common;

import android.location.Location;

/**
 * The app-wide location state that the map and search screens share: whether a location was
 * already requested in this run, and the last location found.
 */
public class MainServiceConnection {
	final WifiApplication app;
	private boolean requested;
	private Location lastLocation;

	MainServiceConnection(WifiApplication app) {
		this.app = app;
	}

	public boolean isRequested() {
		return requested;
	}

	public void setRequested(boolean requested) {
		this.requested = requested;
	}

	public Location getLastLocation() {
		return lastLocation;
	}

	public void setLastLocation(Location lastLocation) {
		this.lastLocation = lastLocation;
	}
}
