package com.ixtetor.wifi.android.model;

import com.ixtetor.wifi.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the HTTP exchanges of one portal login or logoff, from start to finish. A failed attempt
 * writes them to the roaming log; reset drops them once the connection is online.
 */
public class ReconnectMonitor {
    private static final String TAG = ReconnectMonitor.class.getSimpleName();
    private static final ReconnectMonitor instance = new ReconnectMonitor();

    private final List<RequestRecord> records = new ArrayList<RequestRecord>();
    private volatile boolean enabled;
    private long startTime;

    public static ReconnectMonitor getInstance() {
        return instance;
    }

    /**
     * True between start and finish, while the exchanges are recorded.
     */
    public boolean isEnabled() {
        return enabled;
    }

    public synchronized void start(long time) {
        records.clear();
        startTime = time;
        enabled = true;
    }

    public synchronized void addRecord(RequestRecord record) {
        records.add(record);
    }

    public synchronized void finish(boolean failed) {
        enabled = false;
        if (failed) {
            Logger.info(TAG, "attempt started at " + startTime + " failed, " + records.size() + " requests:");
            for (RequestRecord record : records) {
                Logger.info(TAG, record.toString());
            }
        }
    }

    public synchronized void reset() {
        records.clear();
        enabled = false;
    }
}
