/*
 * Re-enables the location button once scheduleLocationTimeout's one-second delay has passed.
 */
package com.ixtetor.wifi.android.map;

class EnableButtonRunnable implements Runnable {
	final ACNMapActivity activity;
	EnableButtonRunnable(ACNMapActivity activity) {
		this.activity = activity;
	}
	public void run() {
		activity.myLocationButton.setEnabled(true);
	}
};
