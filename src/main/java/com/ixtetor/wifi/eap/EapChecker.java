package com.ixtetor.wifi.eap;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiEnterpriseConfig;
import android.net.wifi.WifiManager;

import com.ixtetor.wifi.util.Logger;

/**
 * Login and logoff on an EAP (802.1X) network: the credentials go into the network's enterprise
 * configuration and the supplicant authenticates, so no portal is involved.
 */
public class EapChecker
{
	private static final String TAG = EapChecker.class.getSimpleName();
	private final WifiManager wifiManager;

	public EapChecker(Context context)
	{
		wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
	}

	/**
	 * Saves a PEAP configuration for the SSID with the user name and password and joins it. The
	 * server is checked against the system CAs and the realm after the user name's '@'.
	 */
	public boolean connect(String ssid, String userName, String password)
	{
		WifiConfiguration config = new WifiConfiguration();
		config.SSID = "\"" + ssid + "\"";
		config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_EAP);
		config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.IEEE8021X);
		WifiEnterpriseConfig enterprise = new WifiEnterpriseConfig();
		enterprise.setEapMethod(WifiEnterpriseConfig.Eap.PEAP);
		enterprise.setPhase2Method(WifiEnterpriseConfig.Phase2.MSCHAPV2);
		enterprise.setIdentity(userName);
		enterprise.setPassword(password);
		// The server must show a certificate of a system CA for the realm of the user name.
		enterprise.setCaPath("/system/etc/security/cacerts");
		enterprise.setDomainSuffixMatch(userName.substring(userName.indexOf('@') + 1));
		config.enterpriseConfig = enterprise;
		int networkId = wifiManager.addNetwork(config);
		Logger.debug(TAG, "eap connect " + ssid + " networkId:" + networkId);
		return networkId != -1 && wifiManager.enableNetwork(networkId, true);
	}

	/**
	 * Leaves the current EAP network.
	 */
	public boolean disconnect()
	{
		return wifiManager.disconnect();
	}
}
