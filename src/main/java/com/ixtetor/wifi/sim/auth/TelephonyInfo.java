/*
 * Reads SIM and device identifiers through static methods that use the application context held by
 * RoamingClient.
 */
package com.ixtetor.wifi.sim.auth;

import android.content.Context;
import android.content.res.Configuration;
import android.telephony.TelephonyManager;

import com.ixtetor.wifi.facade.RoamingClient;

public class TelephonyInfo {
	
	public static String getSubscriberId() {
		TelephonyManager manager = (TelephonyManager)RoamingClient.getInstance().getContext()
				.getSystemService(Context.TELEPHONY_SERVICE);
		// May return null when the subscriber ID is unavailable. The request builders replace a
		// null or empty value with an empty string.
		String imsi = manager.getSubscriberId();
						
		return imsi;
	}
	
	public static int getMnc() {
		Configuration cfg = RoamingClient.getInstance().getContext()
				.getResources().getConfiguration();
		// Taken from the resource configuration rather than from TelephonyManager; Android reports
		// 0 when it is undefined.
		int mnc = cfg.mnc;
		
		return mnc;
	}
	
	public static int getMcc() {
		Configuration cfg = RoamingClient.getInstance().getContext()
				.getResources().getConfiguration();
		// Comes from the same source as getMnc, so it is 0 when no country code is set.
		int mcc = cfg.mcc;
		
		return mcc;
	}
	
	public static String getLine1Number() {
		TelephonyManager manager = (TelephonyManager)RoamingClient.getInstance().getContext()
			.getSystemService(Context.TELEPHONY_SERVICE);
		String number = manager.getLine1Number();
		
		return number;
	}

	public static String getDeviceId() {
		TelephonyManager manager = (TelephonyManager)RoamingClient.getInstance().getContext()
			.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceId = manager.getDeviceId();

		return deviceId;
	}
}
