package com.ixtetor.wifi.android.connection;

/**
 * Kinds of online state; ONLINE_TYPE_IXTETOR is the fallback after a failed logoff.
 */
public enum OnlineType {
	ONLINE_TYPE_FREE,
	ONLINE_TYPE_OTHERS,
	ONLINE_TYPE_IXTETOR

}
