/*
 * Plain holder for one session's SSID, user name, attempt time, start, end and disconnect times,
 * IP address and status, with no checks in its setters. The attempt time is a String, while the
 * other three times are longs.
 */
package com.ixtetor.wifi.android.session;

public class SessionInfo {

	private String ssid;

	private String username;

	private String attemptTime;

	private long startTime;

	private long endTime;

	private long disconnectedTime;

	private String ipAddress;

	/**
	 * Status starts at this fixed nonzero default until setStatus is called, so a new object never
	 * reports 0.
	 */
	private int status = 9999998;

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public String getSsid() {
		return ssid;
	}

	public void setSsid(String ssid) {
		this.ssid = ssid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getAttemptTime() {
		return attemptTime;
	}

	public void setAttemptTime(String attemptTime) {
		this.attemptTime = attemptTime;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public long getDisconnectedTime() {
		return disconnectedTime;
	}

	public void setDisconnectedTime(long disconnectedTime) {
		this.disconnectedTime = disconnectedTime;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
