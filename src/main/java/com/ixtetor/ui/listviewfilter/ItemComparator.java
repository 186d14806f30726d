package com.ixtetor.ui.listviewfilter;

import java.util.Comparator;

/**
 * Orders list items by their text, ignoring case.
 */
public class ItemComparator implements Comparator<Object> {
	public int compare(Object lhs, Object rhs) {
		return String.valueOf(lhs).compareToIgnoreCase(String.valueOf(rhs));
	}
}
