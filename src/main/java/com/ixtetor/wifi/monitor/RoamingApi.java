package com.ixtetor.wifi.monitor;

/**
 * Listener of the status monitor: receives its update events.
 */
public interface RoamingApi {
    void notifyEvent(String action, Object[] extendedData);
}
