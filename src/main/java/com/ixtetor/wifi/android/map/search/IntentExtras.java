/*
 * Names the keys under which the hotspot detail screen's values travel as intent extras; each key
 * is the field's name in lower case.
 */
package com.ixtetor.wifi.android.map.search;

/**
 * Intent extra keys of the hotspot detail screen. Both names of a field hold the same key.
 */
public class IntentExtras {
	public static final String ID = "id";
	public static final String COUNTRY = "country";
	public static final String DISTRICT = "district";
	public static final String INDEX = "index";
	public static final String WEBSITE = "website";
	public static final String NAME = "name";
	public static final String TYPE = "type";
	public static final String HOURS = "hours";
	public static final String LABEL = "label";
	public static final String PHONE = "phone";
	public static final String ADDRESS = "address";
	public static final String CITY = "city";

	/**
	 * The EXTRA_ constants reuse the short constants' strings, so a value stored under ID can be
	 * read back under EXTRA_ID and the reverse.
	 */
	public static final String EXTRA_ID = ID;
	public static final String EXTRA_COUNTRY = COUNTRY;
	public static final String EXTRA_DISTRICT = DISTRICT;
	public static final String EXTRA_INDEX = INDEX;
	public static final String EXTRA_WEBSITE = WEBSITE;
	public static final String EXTRA_NAME = NAME;
	public static final String EXTRA_TYPE = TYPE;
	public static final String EXTRA_HOURS = HOURS;
	public static final String EXTRA_LABEL = LABEL;
	public static final String EXTRA_PHONE = PHONE;
	public static final String EXTRA_ADDRESS = ADDRESS;
	public static final String EXTRA_CITY = CITY;
}
