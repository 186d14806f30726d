package com.ixtetor.wifi.android.common;

/**
 * Runs the roaming library's start (WifiApplication.initSdks) off the main thread.
 */
class StartupTask implements Runnable {
	final WifiApplication app;

	StartupTask(WifiApplication app) {
		this.app = app;
	}

	@Override
	public void run() {
		app.initSdks();
	}
}
