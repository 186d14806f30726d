package com.ixtetor.wifi.android.common;

import com.ixtetor.wifi.util.Logger;

/**
 * Writes an uncaught exception to the roaming log, then hands it to the handler that was
 * installed before, so the platform still reports it and ends the process.
 */
class AppUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
	final WifiApplication app;
	private final Thread.UncaughtExceptionHandler previous;

	AppUncaughtExceptionHandler(WifiApplication app) {
		this.app = app;
		this.previous = Thread.getDefaultUncaughtExceptionHandler();
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Logger.error(WifiApplication.TAG, "Uncaught exception in thread " + thread.getName());
		Logger.exception(WifiApplication.TAG, ex);
		if (previous != null) {
			previous.uncaughtException(thread, ex);
		}
	}
}
