/*
 * Plain holder for one account's Wi-Fi login and network details, made of getter and setter pairs
 * with no logic beyond null handling. The int properties read 0 until they are set. Each getter
 * reads the same field its setter writes, though three of those fields carry another property's
 * name.
 */
package com.ixtetor.wifi.android.banner;

public class AccountInfo extends BaseInfo {

	private String userName;

	private String password;

	private String bssid;

	/**
	 * Holds the value of setStatus and getStatus, not the quota.
	 */
	private int quotaLeft;
	
	private String ssid;
	
	private String imsi;
	
	private String dnsServer;
	
	private String ipAddress;
	
	private String gateway;
	
	private String mask;
	
	private String mac;
	
	/**
	 * Holds the value of setErrorCode and getErrorCode.
	 */
	private int status;
	
	/**
	 * Holds the value of setQuotaLeft and getQuotaLeft.
	 */
	private int errorCode;

	public int getQuotaLeft() {
		return errorCode;
	}

	public void setQuotaLeft(int quotaLeft) {
		this.errorCode = quotaLeft;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public int getErrorCode() {
		return status;
	}

	public void setErrorCode(int errorCode) {
		this.status = errorCode;
	}

	public void setSsid(String ssid) {
		this.ssid = ssid;
	}

	public String getImsi() {
		// Both null and an unset field come back as "", so callers can append the result without a
		// null check.
		return imsi == null ? "" : imsi;
	}

	public void setStatus(int status) {
		this.quotaLeft = status;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getSsid() {
		return ssid == null ? "" : ssid;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public int getStatus() {
		return quotaLeft;
	}

	public void setBssid(String bssid) {
		this.bssid = bssid;
	}

	public String getUserName() {
		return userName == null ? "" : userName;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public String getPassword() {
		return password == null ? "" : password;
	}

	public void setGateway(String gateway) {
		this.gateway = gateway;
	}

	public String getBssid() {
		return bssid == null ? "" : bssid;
	}

	public void setDnsServer(String dnsServer) {
		this.dnsServer = dnsServer;
	}

	public String getIpAddress() {
		return ipAddress == null ? "" : ipAddress;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public String getGateway() {
		return gateway == null ? "" : gateway;
	}

	public void setMask(String mask) {
		this.mask = mask;
	}

	public String getDnsServer() {
		return dnsServer == null ? "" : dnsServer;
	}
	
	/**
	 * Returns null when unset, unlike the String getters here that turn null into "".
	 */
	public String getMac() {
		return mac;
	}

	/**
	 * Like getMac, this can return null.
	 */
	public String getMask() {
		return mask;
	}
	
}
