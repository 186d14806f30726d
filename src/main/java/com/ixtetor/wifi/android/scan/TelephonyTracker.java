/*
 * Copies four TelephonyManager readings into a new object whose toString joins them with '/'.
 */
package com.ixtetor.wifi.android.scan;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * The phone's network at one moment: operator name, SIM operator, phone and network type.
 */
public class TelephonyTracker {

	private String operatorName;
	private String simOperator;
	private int phoneType;
	private int networkType;

	public static TelephonyTracker of(TelephonyManager tm, Context context) {
		TelephonyTracker tracker = new TelephonyTracker();
		tracker.operatorName = tm.getNetworkOperatorName();
		tracker.simOperator = tm.getSimOperator();
		tracker.phoneType = tm.getPhoneType();
		// Without the needed permission getNetworkType throws SecurityException; the snapshot then
		// records NETWORK_TYPE_UNKNOWN instead of failing.
		try {
			tracker.networkType = tm.getNetworkType();
		} catch (SecurityException e) {
			tracker.networkType = TelephonyManager.NETWORK_TYPE_UNKNOWN;
		}
		return tracker;
	}

	@Override
	public String toString() {
		return operatorName + "/" + simOperator + "/" + phoneType + "/" + networkType;
	}
}
