/*
 * Builds one sample from a ScanResult plus the location, CellTracker and TelephonyTracker
 * snapshots the caller passes in, and stamps it with the time of construction. getLastLocation
 * supplies a location that may be null, and AppServiceManager reads getTime when it finds the
 * oldest sample or trims old ones.
 */
package com.ixtetor.wifi.android.scan;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.ScanResult;

/**
 * One scanned access point with where and when it was seen.
 */
public class ScanSample {

	private final String ssid;
	private final String bssid;
	private final int level;
	private final String capabilities;
	private final int type;
	private final Location location;
	private final CellTracker cell;
	private final TelephonyTracker telephony;
	/**
	 * Taken when the sample is built, not when the scan ran; AppServiceManager.trim compares
	 * against this value.
	 */
	private final long time = System.currentTimeMillis();

	public ScanSample(ScanResult result, int type, Location location, CellTracker cell,
			TelephonyTracker telephony) {
		// The sample keeps these field values rather than the ScanResult itself.
		this.ssid = result.SSID;
		this.bssid = result.BSSID;
		this.level = result.level;
		this.capabilities = result.capabilities;
		this.type = type;
		this.location = location;
		this.cell = cell;
		this.telephony = telephony;
	}

	/**
	 * The newest last-known location of the GPS and network providers, or null.
	 */
	public static Location getLastLocation(Context context) {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location best = null;
		try {
			for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
				Location l = lm.getLastKnownLocation(provider);
				// Only a strictly newer fix replaces best, so a tie keeps GPS: GPS at 1000 and
				// network at 1000 returns the GPS fix.
				if (l != null && (best == null || l.getTime() > best.getTime())) {
					best = l;
				}
			}
		} catch (SecurityException e) {
			// no location permission: samples go without a location
		}
		return best;
	}

	public long getTime() {
		return time;
	}

	@Override
	public String toString() {
		// A null location prints as "null".
		return ssid + " " + bssid + " " + level + " " + capabilities + " " + type + " " + location + " " + cell + " " + telephony;
	}
}
