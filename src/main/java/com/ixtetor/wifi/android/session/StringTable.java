/*
 * Static lookup table copied once, when the class loads, from ConfigDatabase's realm map. The
 * LinkedHashMap keeps that insertion order, so getKeys order and indexOfValue positions agree.
 */
package com.ixtetor.wifi.android.session;

import com.ixtetor.wifi.config.ConfigDatabase;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class StringTable
{
	private static Map entries = new LinkedHashMap();

	static {
		entries.putAll(ConfigDatabase.getInstance()
				.getRealmMap());
	}

	public static String getValue(String entry)
	{
		return (String) entries.get(entry);
	}

	public static String[] getKeys()
	{
		return (String[]) entries.keySet().toArray(new String[0]);
	}

	/**
	 * Returns the position of the first entry whose value equals phrase, or -1 if there is none.
	 * With entries a→x and b→y, "y" gives 1.
	 */
	public static int indexOfValue(String phrase)
	{
		if (entries.containsValue(phrase))
		{
			int index = -1;
			Iterator iter = entries.entrySet().iterator();

			while (iter.hasNext())
			{
				index++;
				Map.Entry entry = (Map.Entry) iter.next();

				String value = (String) entry.getValue();

				if (value.equals(phrase))
				{
					return index;
				}
			}

			return index;
		}
		return -1;
	}
}
