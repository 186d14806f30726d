/*
 * Session record for one connection attempt. Each new instance gets a random 32-character id,
 * taken from a UUID with its dashes removed. isExpired compares the stored connection time with
 * the elapsed-since-boot clock.
 */
package com.ixtetor.wifi.cookie;

import android.os.SystemClock;

import java.util.UUID;

public class Cookie
{
    // a cookie expires four hours after the connection
    private static final long COOKIE_IDLE_INTERVAL_MS = 14400000L;

    private String sessionId;
    private String ssid;
    private String userName;
    //attempt time
    private long attemptTime;
    private long connectedTime;
    /**
     * Must come from SystemClock.elapsedRealtime, because isExpired compares it against that same
     * clock.
     */
    private long connectedTimeSinceBoot;

    public Cookie()
    {
        // CookieManager2.getCookie replaces this random id with the stored one.
        this.sessionId = UUID.randomUUID().toString().replace("-", "");
    }

    public String getSessionId()
    {
        return sessionId;
    }

    public void setSessionId(String sessionId)
    {
        this.sessionId = sessionId;
    }

    public String getSsid()
    {
        return ssid;
    }

    public void setSsid(String ssid)
    {
        this.ssid = ssid;
    }

    public String getUserName()
    {
        return userName;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    public long getAttemptTime()
    {
        return attemptTime;
    }

    public void setAttemptTime(long attemptTime)
    {
        this.attemptTime = attemptTime;
    }
    
    public long getConnectedTime()
    {
        return connectedTime;
    }

    public void setConnectedTime(long connectedTime)
    {
        this.connectedTime = connectedTime;
    }
    
    public long getConnectedTimeSinceBoot()
    {
        return connectedTimeSinceBoot;
    }

    public void setConnectedTimeSinceBoot(long connectedTimeSinceBoot)
    {
        this.connectedTimeSinceBoot = connectedTimeSinceBoot;
    }

    /**
     * The time is on the elapsedRealtime clock, so a value saved before a reboot, later than the
     * current clock, counts as expired. 0 means never expires.
     */
    public boolean isExpired(){
        long now = SystemClock.elapsedRealtime();
        // For example, connected at 1,000,000 ms, the cookie stays valid through 15,400,000 ms and
        // is expired from 15,400,001 ms on.
        return connectedTimeSinceBoot !=0 && (now < connectedTimeSinceBoot || now>(connectedTimeSinceBoot+COOKIE_IDLE_INTERVAL_MS));
    }

}
