package com.ixtetor.wifi.android.common;

import java.util.Comparator;

/**
 * Orders network names (SSIDs) alphabetically, ignoring case.
 */
public class NetworkNameComparator implements Comparator<String> {

	@Override
	public int compare(String lhs, String rhs) {
		return lhs.compareToIgnoreCase(rhs);
	}
}
