/*
 * Holds request or response parameters as a string-to-string map that keeps the first non-null
 * value stored for each key.
 */
package com.ixtetor.wifi.sim.auth;

import com.ixtetor.wifi.util.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SimParams {
	private static final String TAG = SimParams.class.getSimpleName();
	private Map values = new HashMap();

	/**
	 * Returns -1 and keeps the existing value when the key already has a non-null value. A key
	 * mapped to null can be overwritten, and that returns 0.
	 */
	public int putValue(String name, String value) {
		if (values.get(name) != null) {
			Logger.debug(TAG, "There is value for key: " + name + " already.");
			return -1;
		} else {
			values.put(name, value);
			return 0;
		}
	}
	
	public String getValue(String name) {
		return (String)values.get(name);
	}
	
	/**
	 * Returns the live map, so changes made through it bypass the duplicate check.
	 */
	public Map getValues() {
		return values;
	}
	
	/**
	 * Produces key=value pairs joined by ampersands, with no encoding; it serves logging.
	 */
	public String toString() {
		Iterator iterator = values.entrySet().iterator();
		String string = "";
		
		while(iterator.hasNext()) {
			Map.Entry entry = (Map.Entry)iterator.next();
			string = string + (String)entry.getKey();
			string = string + '=';
			string = string + (String)entry.getValue();
			boolean hasNext = iterator.hasNext();
			
			if (hasNext) {
				string = string + '&';
			}
		}
		
		return string;
	}
}
