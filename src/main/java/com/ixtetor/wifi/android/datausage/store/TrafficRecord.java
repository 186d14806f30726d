/*
 * Mutable container for one traffic total: WiFi and mobile bytes sent and received, with a date
 * and integer coordinates. The same type serves as a daily sum, a billing-cycle sum, a single
 * located delta and a merged location cluster, with unset fields left at zero or null.
 */
package com.ixtetor.wifi.android.datausage.store;

import java.util.Date;

public class TrafficRecord {

    /**
     * Meaning depends on the producer: a day, the start of an hour window or a label date for a
     * billing cycle.
     */
    private Date date;
    private long wifiSent;
    private long wifiReceived;
    private long mobileSent;
    private long mobileReceived;
    /**
     * Coordinates in the integer units reported by the location provider. Zero is treated
     * elsewhere as having no location.
     */
    private int latitude;
    private int longitude;

    public Date getDate() {
        return date;
    }

    public void setLatitude(int latitude) {
        this.latitude = latitude;
    }

    public void setWifiSent(long wifiSent) {
        this.wifiSent = wifiSent;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public long getWifiSent() {
        return wifiSent;
    }

    public void setLongitude(int longitude) {
        this.longitude = longitude;
    }

    public void setWifiReceived(long wifiReceived) {
        this.wifiReceived = wifiReceived;
    }

    public long getWifiReceived() {
        return wifiReceived;
    }

    public void setMobileSent(long mobileSent) {
        this.mobileSent = mobileSent;
    }

    public long getMobileSent() {
        return mobileSent;
    }

    public void setMobileReceived(long mobileReceived) {
        this.mobileReceived = mobileReceived;
    }

    public long getMobileReceived() {
        return mobileReceived;
    }

    public int getLatitude() {
        return latitude;
    }

    public int getLongitude() {
        return longitude;
    }
}
