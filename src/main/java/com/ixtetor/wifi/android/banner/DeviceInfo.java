/*
 * Process-wide static store of device and app details. Screen metrics and the telephony and
 * network identifiers are pushed in through setters and kept until the next set. Platform, OS
 * version, payment type, config values, package name, version and phone number are worked out
 * again on each call. Every field is static, so the last setter call wins for the whole process.
 */
package com.ixtetor.wifi.android.banner;

import android.os.Build;
import android.text.TextUtils;

import com.ixtetor.wifi.android.common.WifiApplication;
import com.ixtetor.wifi.android.settings.AppPreferences;
import com.ixtetor.wifi.config.ConfigDatabase;
import com.ixtetor.wifi.util.StringUtils;

public class DeviceInfo {

	/**
	 * The screen values stay 0 until their setters are called.
	 */
	private static int screenWidth;
	private static int screenHeight;
	private static float screenDensity;
	
	private static String imei;
	private static String imsi;
	private static String macAddress;
	private static String serial;
	private static String ipAddress;
	private static String userAgent;

	/**
	 * A fixed constant that does not depend on the device.
	 */
	public static String getPlatform() {
		return "Android";
	}

	public static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * Always "postpaid"; nothing here reads the account or SIM.
	 */
	public static String getPaymentType(){
		return "postpaid";
	}

	/**
	 * Read from the config database on each call under the key "CustomerID", with no caching.
	 */
	public static String getCustomerId(){
		ConfigDatabase cd = ConfigDatabase.getInstance();
		return cd.getValue("CustomerID");
	}

	public static String getTestFlag(){
		ConfigDatabase cd = ConfigDatabase.getInstance();
		return cd.getValue("TestFlag");
	}

	public static int getScreenWidth() {
		return screenWidth;
	}

	public static void setScreenWidth(int screenWidth) {
		DeviceInfo.screenWidth = screenWidth;
	}

	public static int getScreenHeight() {
		return screenHeight;
	}

	public static void setScreenHeight(int screenHeight) {
		DeviceInfo.screenHeight = screenHeight;
	}

	public static float getScreenDensity() {
		return screenDensity;
	}

	public static void setScreenDensity(float screenDensity) {
		DeviceInfo.screenDensity = screenDensity;
	}

	/**
	 * An empty string and null both give "", so this never returns null.
	 */
	public static String getImei() {
		return TextUtils.isEmpty(imei) ? "" : imei;
	}

	public static void setImei(String imei) {
		DeviceInfo.imei = imei;
	}

	public static String getImsi() {
		return TextUtils.isEmpty(imsi) ? "" : imsi;
	}

	public static void setImsi(String imsi) {
		DeviceInfo.imsi = imsi;
	}

	public static String getMacAddress() {
		return TextUtils.isEmpty(macAddress) ? "" : macAddress;
	}

	public static void setMacAddress(String macAddress) {
		DeviceInfo.macAddress = macAddress;
	}

	/**
	 * No fallback here: this returns null until setIpAddress has been called.
	 */
	public static String getIpAddress() {
		return ipAddress;
	}

	public static void setIpAddress(String ipAddress) {
		DeviceInfo.ipAddress = ipAddress;
	}

	/**
	 * Like getIpAddress, this returns null until set.
	 */
	public static String getSerial() {
		return serial;
	}

	public static void setSerial(String serial) {
		DeviceInfo.serial = serial;
	}
	
	public static void setUserAgent(String ua){
		DeviceInfo.userAgent = ua;
	}

	/**
	 * The package name of this app.
	 */
	public static String getApplicationId() {
		return WifiApplication.getAppContext().getPackageName();
	}

	public static String getAppVersion() {
		// Reads the version name from the application context on each call.
		return StringUtils.getVersionName(WifiApplication.getAppContext());
	}

	/**
	 * The phone number the account check stored, "" when there is none.
	 */
	public static String getMsisdn() {
		String phone = new AppPreferences().getPhoneNo();
		return TextUtils.isEmpty(phone) ? "" : phone;
	}

}
