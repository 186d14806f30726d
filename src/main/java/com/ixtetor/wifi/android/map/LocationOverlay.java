/*
 * Map overlay for the user's position that tracks when the last fix arrived, so callers can reject
 * old fixes. onLocationChanged stamps the current time. isLocationStale compares elapsed whole
 * seconds against a 30-second limit. Provider status changes are stored per provider, GPS or
 * network.
 */
package com.ixtetor.wifi.android.map;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;

import com.google.android.maps.MapView;
import com.google.android.maps.MyLocationOverlay;

import java.util.Date;

public class LocationOverlay extends MyLocationOverlay {
	@SuppressWarnings("unused")
	private static final String TAG = LocationOverlay.class.getSimpleName();
	private static int staleSeconds = 30;
	/**
	 * Starts at the epoch, so a location counts as stale until the first onLocationChanged.
	 */
	private Date lastFixTime = new Date(0);
	@SuppressWarnings("unused")
	private int gpsStatus = LocationProvider.OUT_OF_SERVICE;
	@SuppressWarnings("unused")
	private int networkStatus = LocationProvider.OUT_OF_SERVICE;
	public LocationOverlay(Context context, MapView mapView) {
		super(context, mapView);
	}
	public boolean isLocationStale() {
		// Integer division floors to whole seconds: 30.9 seconds gives 30, which is not stale,
		// while 31 seconds is stale.
		long ago = (new Date().getTime() - lastFixTime.getTime()) / 1000;
		return ago > staleSeconds;
	}
	public synchronized void onLocationChanged(Location location) {
		super.onLocationChanged(location);
		lastFixTime = new Date();
	}
	public void onProviderDisabled(String provider) {
		super.onProviderDisabled(provider);
	}
	public void onProviderEnabled(String provider) {
		super.onProviderEnabled(provider);
	}
	public void onStatusChanged(String provider, int status, Bundle extras) {
		super.onStatusChanged(provider, status, extras);
		if (provider.equalsIgnoreCase(LocationManager.GPS_PROVIDER)) {
			gpsStatus = status;
		} else if (provider.equalsIgnoreCase(LocationManager.NETWORK_PROVIDER)) {
			networkStatus = status;
		}
	}
	public synchronized boolean runOnFirstFix(Runnable runnable) {
		return super.runOnFirstFix(runnable);
	}
}
