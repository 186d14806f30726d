/*
 * Stand-in for com.google.android.maps.MyLocationOverlay of the Google Maps v1 add-on (not served
 * by any registry). Listens to the device's enabled location providers, keeps the last fix, runs
 * the queued first-fix runnables and draws the fix as a dot. The compass is not drawn.
 */
package com.google.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class MyLocationOverlay extends Overlay implements LocationListener {
	private final Context context;
	private final MapView mapView;
	private final List<Runnable> firstFixRunnables = new ArrayList<Runnable>();
	private Location lastFix;
	private boolean enabled;

	public MyLocationOverlay(Context context, MapView mapView) {
		this.context = context;
		this.mapView = mapView;
	}

	public boolean enableCompass() {
		return false;
	}

	public void disableCompass() {
	}

	public synchronized boolean enableMyLocation() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		enabled = false;
		for (String provider : manager.getProviders(true)) {
			try {
				manager.requestLocationUpdates(provider, 1000, 0, this);
				enabled = true;
			} catch (SecurityException e) {
				// no permission for this provider
			}
		}
		return enabled;
	}

	public synchronized void disableMyLocation() {
		((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
		enabled = false;
	}

	public Location getLastFix() {
		return lastFix;
	}

	public GeoPoint getMyLocation() {
		return lastFix == null ? null
				: new GeoPoint((int) (lastFix.getLatitude() * 1E6), (int) (lastFix.getLongitude() * 1E6));
	}

	/** Runs now when there is a fix already (and returns true), else on the first fix. */
	public synchronized boolean runOnFirstFix(Runnable runnable) {
		if (lastFix != null) {
			runnable.run();
			return true;
		}
		firstFixRunnables.add(runnable);
		return false;
	}

	public synchronized void onLocationChanged(Location location) {
		lastFix = location;
		for (Runnable r : firstFixRunnables) {
			r.run();
		}
		firstFixRunnables.clear();
		mapView.postInvalidate();
	}

	public void onProviderDisabled(String provider) {
	}

	public void onProviderEnabled(String provider) {
	}

	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		GeoPoint me = getMyLocation();
		if (shadow || me == null) {
			return;
		}
		Point p = mapView.toPixels(me, null);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.BLUE);
		canvas.drawCircle(p.x, p.y, 8 * context.getResources().getDisplayMetrics().density, paint);
	}
}
