/*
 * Assembles the two request forms sent to the SIM authentication server from the session cookie,
 * the configuration, the Wi-Fi MAC address and the SIM subscriber ID. Both return null when no
 * session was given. Otherwise each fills a fresh SimParams with the session ID, message type 1, a
 * fixed protocol version 1 and its own solution type.
 */
package com.ixtetor.wifi.sim.auth;

import android.text.TextUtils;

import com.ixtetor.wifi.config.ConfigDatabase;
import com.ixtetor.wifi.cookie.Cookie;
import com.ixtetor.wifi.network.WifiHelper;
import com.ixtetor.wifi.util.Logger;
import com.ixtetor.wifi.util.StringUtils;

public class SimRequestBuilder {
	private Cookie session = null;

	public SimRequestBuilder(Cookie session) {
		this.session = session;
	}
	
	/**
	 * Builds the solution type 7 request. A missing user name or MAC address aborts with null,
	 * while a missing IMSI is sent as an empty string.
	 */
	public SimParams buildRequest() {
		SimParams params = null;
		
		if (session != null) {
			params = new SimParams();
			params.putValue("SessionID", session.getSessionId());
			params.putValue("MessageType", "1");
			params.putValue("SolutionType", "7");
			ConfigDatabase cfg = ConfigDatabase.getInstance();
			
			String str = "1";
			Logger.debug("cfg", "SIM protocol version: " + str);
			
			params.putValue("Version", str);
			
			String userName = session.getUserName();
			
			if (TextUtils.isEmpty(userName)) {
				Logger.debug("ACNSIMAuthSession", "user name is empty");
				return null;
			}
			
			params.putValue("UserName", userName);
			
			String macAddress = WifiHelper.getInstance().getMacAddress();
			if (TextUtils.isEmpty(macAddress)) {
				Logger.debug("ACNSIMAuthSession", "empty macAddress");
				return null;
			} else {
				
				// The MAC address is passed through StringUtils.encode and sent as the Password
				// field.
				params.putValue("Password", StringUtils.encode(macAddress));
				String imsi = TelephonyInfo.getSubscriberId();
				
				if (TextUtils.isEmpty(imsi)) {
					imsi = "";
					Logger.debug("ACNSIMAuthSession", "empty IMSI");
				}
				
				params.putValue("IMSI", imsi);
				
				Logger.debug("ACNSIMAuthSession", params.getValues().keySet().toString());
			}
		}
		
		return params;
	}
	
	/**
	 * Builds the solution type 10 request for the Android platform. Only a missing CustomerID
	 * setting aborts with null. An empty MAC address or IMSI is sent as an empty string, and the
	 * user name is sent as MSISDN without a check.
	 */
	public SimParams buildPlatformRequest() {
		SimParams params = null;
		
		if (session != null) {
			params = new SimParams();
			params.putValue("SessionID", session.getSessionId());
			params.putValue("MessageType", "1");
			params.putValue("SolutionType", "10");
			params.putValue("Platform", "Android");
			ConfigDatabase cfg = ConfigDatabase.getInstance();
			
			final String str = "1";
			Logger.debug("cfg", "SIM protocol version: " + str);
			params.putValue("Version", str);
			
			String homeOp = cfg.getValue("CustomerID");
			if (StringUtils.isEmpty(homeOp)) {
				Logger.debug("ACNSIMAuthSession", "Can not get home customer id");
				return null;
			}
			
			params.putValue("HomeOpSSID", homeOp);
			String userName = session.getUserName();			
			params.putValue("MSISDN", userName);
			String macAddress = WifiHelper.getInstance().getMacAddress();
			if (TextUtils.isEmpty(macAddress)) {
				Logger.debug("ACNSIMAuthSession", "empty macAddress");
				macAddress = "";
			}
			params.putValue("MACAddress", macAddress);
			
			String imsi = TelephonyInfo.getSubscriberId();
			if (TextUtils.isEmpty(imsi)) {
				imsi = "";
				Logger.debug("ACNSIMAuthSession", "empty IMSI");
			}
			params.putValue("IMSI", imsi);
			
			Logger.debug("ACNSIMAuthSession", params.toString());
		}
		
		
		return params;
	}
}
