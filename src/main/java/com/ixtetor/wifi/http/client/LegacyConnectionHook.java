package com.ixtetor.wifi.http.client;

import java.net.HttpURLConnection;

/**
 * Connection set-up for platforms before API 9, whose HttpURLConnection reuses broken pooled
 * connections: keep-alive is turned off before the connection opens.
 */
class LegacyConnectionHook
{
	private static final LegacyConnectionHook instance = new LegacyConnectionHook();

	static LegacyConnectionHook getInstance()
	{
		return instance;
	}

	void beforeConnect(HttpURLConnection conn)
	{
		System.setProperty("http.keepAlive", "false");
	}

	void afterConnect(HttpURLConnection conn)
	{
	}
}
