/*
 * Marker type for Observer2 event senders; it declares no members.
 */
package com.ixtetor.wifi.android.connection;

public interface EventSource {}
