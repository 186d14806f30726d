/*
 * Process-wide holder for a single ready flag, created lazily under a class lock.
 * ACNMapTransitionActivity sets the flag on resume from the app's option-disabled setting.
 */
package com.ixtetor.wifi.android.map;

public class MapState {
	private static volatile MapState instance;
	private boolean ready = false;
	public static MapState getInstance() {
		if (instance == null) {
			synchronized (MapState.class) {
				if (instance == null)
					instance = new MapState();
			}
		}
		return instance;
	}
	public void setReady(boolean ready) {
		this.ready = ready;
	}
	public boolean isReady() {
		return ready;
	}
}
