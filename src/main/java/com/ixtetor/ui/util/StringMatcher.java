package com.ixtetor.ui.util;

import java.util.Locale;

/**
 * Text matching for indexes and filters.
 */
public class StringMatcher {
	/** True when keyword occurs in value, ignoring case. */
	public static boolean match(String value, String keyword) {
		if (value == null || keyword == null) {
			return false;
		}
		return value.toUpperCase(Locale.ROOT).contains(keyword.toUpperCase(Locale.ROOT));
	}
}
