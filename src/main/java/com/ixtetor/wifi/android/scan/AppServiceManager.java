package com.ixtetor.wifi.android.scan;

import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds the scan samples WifiScanReceiver takes while it is registered, between initialize and
 * stop.
 */
public class AppServiceManager {

	private static final AppServiceManager instance = new AppServiceManager();
	private final List<ScanSample> samples = new ArrayList<ScanSample>();
	private Context context;

	public static AppServiceManager getInstance() {
		return instance;
	}

	public synchronized void initialize(Context context) {
		if (this.context == null) {
			this.context = context.getApplicationContext();
			this.context.registerReceiver(WifiScanReceiver.getInstance(),
					new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
		}
	}

	public synchronized void stop(Context context) {
		if (this.context != null) {
			this.context.unregisterReceiver(WifiScanReceiver.getInstance());
			this.context = null;
		}
	}

	/**
	 * Asks for a new scan, whose results are sampled when they arrive.
	 */
	public synchronized void refresh() {
		if (context != null) {
			((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).startScan();
		}
	}

	public synchronized void addSample(ScanSample sample) {
		samples.add(sample);
	}

	public synchronized int getSampleCount() {
		return samples.size();
	}

	/**
	 * The time of the oldest sample, or 0 when there is none.
	 */
	public synchronized long getOldestTime() {
		long oldest = 0;
		for (ScanSample sample : samples) {
			if (oldest == 0 || sample.getTime() < oldest) {
				oldest = sample.getTime();
			}
		}
		return oldest;
	}

	/**
	 * Drops the samples taken before the given time.
	 */
	public synchronized void trim(long time) {
		for (Iterator<ScanSample> it = samples.iterator(); it.hasNext();) {
			if (it.next().getTime() < time) {
				it.remove();
			}
		}
	}
}
