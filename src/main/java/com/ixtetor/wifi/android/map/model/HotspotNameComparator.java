/*
 * Orders MapItem objects by city using String.compareTo, so the order is case-sensitive and by
 * code point. A null city sorts before any non-null one, and two nulls compare equal.
 */
package com.ixtetor.wifi.android.map.model;

import java.util.Comparator;

public class HotspotNameComparator implements Comparator {
	public int compareByName(MapItem h1, MapItem h2) {
		if (h1.getCity() == null && h2.getCity() != null) {
			return -1;
		}
		if (h1.getCity() != null && h2.getCity() == null) {
			return 1;
		}
		if (h1.getCity() != null && h2.getCity() != null) {
			return h1.getCity().compareTo(h2.getCity());
		}
		return 0;
	}

	@Override
	public int compare(Object object1, Object object2) {
		MapItem h1 = (MapItem) object1;
		MapItem h2 = (MapItem) object2;

		return compareByName(h1, h2);
	}
}
