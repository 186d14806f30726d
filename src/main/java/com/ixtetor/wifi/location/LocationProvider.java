/*
 * Keeps the newest known device position and serves it as integer micro-degrees. getInstance
 * builds the single instance from the application context and starts it. Starting seeds the
 * position from the enabled providers' last fixes, then each onLocationChanged replaces it. stop
 * unregisters and clears the instance, so the next getInstance starts again.
 */
package com.ixtetor.wifi.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.ixtetor.wifi.android.common.WifiApplication;
import com.ixtetor.wifi.util.Logger;

/**
 * The device's last known position, in micro-degrees (GeoPoint units). getInstance starts the
 * updates from the enabled location providers; stop ends them, and the next getInstance starts
 * them again.
 */
public class LocationProvider implements LocationListener {

	private static final String TAG = LocationProvider.class.getSimpleName();

	private static LocationProvider instance;

	private final LocationManager locationManager;

	private Location location;

	private LocationProvider(Context context) {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public static synchronized LocationProvider getInstance() {
		if (instance == null) {
			instance = new LocationProvider(WifiApplication.getAppContext());
			instance.start();
		}
		return instance;
	}

	private void start() {
		try {
			for (String provider : locationManager.getProviders(true)) {
				Location last = locationManager.getLastKnownLocation(provider);
				// Among several providers the fix with the largest time wins, and a provider with
				// no fix is skipped.
				if (last != null && (location == null || last.getTime() > location.getTime())) {
					location = last;
				}
				// Updates are requested with a 60 s and 100 m minimum and are delivered on the
				// main looper.
				locationManager.requestLocationUpdates(provider, 60000L, 100.0F, this, Looper.getMainLooper());
			}
		} catch (SecurityException e) {
			Logger.error(TAG, e);
		}
	}

	public void stop() {
		// This is the same lock the static synchronized getInstance takes, so stopping cannot
		// interleave with creating a new instance.
		synchronized (LocationProvider.class) {
			locationManager.removeUpdates(this);
			// An older instance that is stopped late does not clear a newer one.
			if (instance == this) {
				instance = null;
			}
		}
	}

	public int getLatitude() {
		// For example, 52.5123456 degrees gives 52512345, because the cast truncates toward zero;
		// with no fix the result is 0.
		return location == null ? 0 : (int) (location.getLatitude() * 1E6);
	}

	public int getLongitude() {
		return location == null ? 0 : (int) (location.getLongitude() * 1E6);
	}

	@Override
	public void onLocationChanged(Location location) {
		this.location = location;
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
