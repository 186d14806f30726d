package com.ixtetor.wifi.android.scan;

import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

/**
 * The serving cell at one moment: operator, area code and cell id (-1 when unknown).
 */
public class CellTracker {

	private String operator;
	private int lac = -1;
	private int cid = -1;

	public static CellTracker of(TelephonyManager tm) {
		CellTracker tracker = new CellTracker();
		tracker.operator = tm.getNetworkOperator();
		try {
			CellLocation location = tm.getCellLocation();
			if (location instanceof GsmCellLocation) {
				tracker.lac = ((GsmCellLocation) location).getLac();
				tracker.cid = ((GsmCellLocation) location).getCid();
			}
		} catch (SecurityException e) {
			// no location permission: the cell stays unknown
		}
		return tracker;
	}

	@Override
	public String toString() {
		return operator + "/" + lac + "/" + cid;
	}
}
