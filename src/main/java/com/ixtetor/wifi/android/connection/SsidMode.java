/*
 * Categories an SSID can fall into, as returned by getSsidMode.
 */
package com.ixtetor.wifi.android.connection;

public enum SsidMode {
	
	SSID_MODE_ROAMING,
	SSID_MODE_HOME,
	SSID_MODE_3RDPARTY,
	SSID_MODE_UNKNOWN

}
