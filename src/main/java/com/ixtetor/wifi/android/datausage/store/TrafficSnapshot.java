/*
 * Cumulative traffic counters read at one moment, used as the baseline for computing deltas. save
 * writes the date and four counters to preferences under fixed keys, and load reads them back.
 * Because the date is saved day-only, a loaded snapshot keeps just the day. When nothing has been
 * saved yet, load returns a null date with zero counters.
 */
package com.ixtetor.wifi.android.datausage.store;

import com.ixtetor.wifi.android.settings.AppPreferences;

import java.util.Date;

public class TrafficSnapshot {
    private Date date;
    private long wifiSent;
    private long wifiReceived;
    private long mobileReceived;
    private long mobileSent;

    /**
     * The counter arguments are in the order WiFi sent, WiFi received, mobile sent, mobile
     * received. Swapping them silently mixes the totals.
     */
    public TrafficSnapshot(Date date, long wifiSent, long wifiReceived, long mobileSent, long mobileReceived) {
        this.date = date;
        this.wifiSent = wifiSent;
        this.wifiReceived = wifiReceived;
        this.mobileSent = mobileSent;
        this.mobileReceived = mobileReceived;
    }

    /**
     * Missing keys default to "" and 0. The empty date text parses to null, which
     * updateTodayTraffic checks to detect that nothing was saved.
     */
    public static TrafficSnapshot load() {
        AppPreferences prefs = new AppPreferences();
        String dateSaved = prefs.getString("TrafficStatsSnapshotDate", "");
        Date date = DataUsageDbHelper.parseDate(dateSaved);
        long wifiSent = prefs.getLong("TrafficStatsSnapshotWiFiSent", 0L);
        long wifiReceived = prefs.getLong("TrafficStatsSnapshotWiFiReceived", 0L);
        long mobileSent = prefs.getLong("TrafficStatsSnapshotMobileSent", 0L);
        long mobileReceived = prefs.getLong("TrafficStatsSnapshotMobileReceived", 0L);
        return new TrafficSnapshot(date, wifiSent, wifiReceived, mobileSent, mobileReceived);
    }

    public void save() {
        AppPreferences prefs = new AppPreferences();
        // A null date is stored as an empty string, so a later load again reports no saved
        // snapshot.
        prefs.putString("TrafficStatsSnapshotDate", DataUsageDbHelper.formatDate(this.date));
        prefs.putLong("TrafficStatsSnapshotWiFiSent", this.wifiSent);
        prefs.putLong("TrafficStatsSnapshotWiFiReceived", this.wifiReceived);
        prefs.putLong("TrafficStatsSnapshotMobileSent", this.mobileSent);
        prefs.putLong("TrafficStatsSnapshotMobileReceived", this.mobileReceived);
    }

    public Date getDate() {
        return date;
    }

    public long getWifiSent() {
        return wifiSent;
    }

    public long getWifiReceived() {
        return wifiReceived;
    }

    public long getMobileSent() {
        return mobileSent;
    }

    public long getMobileReceived() {
        return mobileReceived;
    }
}
