/*
 * Runs one second after showNoLocationDialog shows its spinner. It dismisses the spinner, centers
 * the map on the last fix, and starts a nearby search there. The fix was checked as non-null and
 * fresh when this runnable was posted.
 */
package com.ixtetor.wifi.android.map;

import android.app.ProgressDialog;
import android.location.Location;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapController;

import java.util.Date;

class CenterOnFixRunnable implements Runnable {
	final ACNMapActivity activity;
	private final ProgressDialog dialog;
	private final Location lastFix;
	CenterOnFixRunnable(ACNMapActivity activity,
			ProgressDialog dialog, Location lastfix) {
		this.activity = activity;
		this.dialog = dialog;
		this.lastFix = lastfix;
	}
	public void run() {
		dialog.dismiss();
		Date fixt = new Date(lastFix.getTime());
		GeoPoint loc = activity.toGeoPoint(lastFix);
		MapController pointLocation = activity.mapView.getController();
		pointLocation.animateTo(loc);
		pointLocation.setCenter(loc);
		
		activity.searchNearby(loc);
	}
}
