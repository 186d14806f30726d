package com.ixtetor.wifi.update;

import android.content.Context;

/**
 * One part of the update query that StatusMonitor sends: it writes its own element of the request.
 */
public abstract class UpdateRequest {
	abstract void appendTo(StringBuilder xml, Context context);

	static String escape(String value) {
		if (value == null) {
			return "";
		}
		return value.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
