package com.ixtetor.wifi.android;

/**
 * Callback interface for refreshing Wi-Fi detail information.
 *
 */
public interface Refreshable {

    /**
     * Refresh Wi-Fi detail information.
     */
    public void refresh();
}
