/*
 * Reacts to WiFi scan broadcasts by turning each scan result into a ScanSample and handing it to
 * AppServiceManager. Broadcasts arriving within five minutes of the previous accepted one are
 * ignored. Each sample in a batch shares one last-known location and one pair of cell and
 * telephony trackers built from the TelephonyManager. After adding, the stored samples are trimmed
 * once their count exceeds 1000.
 */
package com.ixtetor.wifi.android.scan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.util.LinkedList;
import java.util.List;

class WifiScanReceiver extends BroadcastReceiver {

	/**
	 * Eagerly created single instance. lastScanTime throttles only broadcasts delivered to this
	 * object.
	 */
	private static WifiScanReceiver instance = new WifiScanReceiver();
	/**
	 * 5 × 60 × 1000 = 300,000 ms between accepted scans.
	 */
	private static int scanIntervalMs = 5 * 60 * 1000;
	private long lastScanTime = 0;

	private WifiScanReceiver() {
	}

	public static WifiScanReceiver getInstance() {
		return instance;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		long now = System.currentTimeMillis();
		if (now - lastScanTime < scanIntervalMs) {
			return;
		}
		// The timestamp is updated before results are checked, so an empty or null scan still
		// starts a new five-minute wait.
		lastScanTime = System.currentTimeMillis();
		WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		List<ScanResult> results = wm.getScanResults();
		if (results == null || results.size() == 0) {
			return;
		}
		List<ScanSample> samples = new LinkedList<ScanSample>();
		// Location and trackers are read once per broadcast, so every sample from this scan shares
		// them.
		Location location = ScanSample.getLastLocation(context);
		CellTracker cellTracker = CellTracker.of(tm);
		TelephonyTracker telephonyTracker = TelephonyTracker.of(tm, context);
		for (ScanResult sr : results) {
			if (sr == null) {
				continue;
			}
			ScanSample sample = new ScanSample(sr, 0, location, cellTracker,
					telephonyTracker);
			samples.add(sample);
			AppServiceManager.getInstance().addSample(sample);
		}
		// Trimming checks the service's total sample count, not this batch. It passes the oldest
		// stored time plus 1000 as the cut-off for trim.
		if (AppServiceManager.getInstance().getSampleCount() > 1000) {
			// trim the stored samples when there are more than 1000
			long lastSampleTime = AppServiceManager.getInstance().getOldestTime();
			AppServiceManager.getInstance().trim(lastSampleTime + 1000);
		}

	}
}
