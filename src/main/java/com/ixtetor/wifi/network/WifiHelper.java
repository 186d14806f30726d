package com.ixtetor.wifi.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.ixtetor.wifi.android.common.WifiApplication;
import com.ixtetor.wifi.config.ApManager;
import com.ixtetor.wifi.util.Logger;

import java.util.List;

/**
 * Wi-Fi access over WifiManager: radio state, the current network, scan results and saved
 * configurations.
 */
public class WifiHelper
{
	private static final String TAG = WifiHelper.class.getSimpleName();
	private static final WifiHelper instance = new WifiHelper();

	public static WifiHelper getInstance()
	{
		return instance;
	}

	private WifiManager getWifiManager()
	{
		return (WifiManager) WifiApplication.getAppContext().getSystemService(Context.WIFI_SERVICE);
	}

	public boolean isWifiEnabled()
	{
		return getWifiManager().isWifiEnabled();
	}

	public boolean setWifiEnabled(boolean enabled)
	{
		return getWifiManager().setWifiEnabled(enabled);
	}

	public int getWifiState()
	{
		return getWifiManager().getWifiState();
	}

	/**
	 * True while the Wi-Fi network is connected.
	 */
	public boolean isConnected()
	{
		ConnectivityManager cm = (ConnectivityManager) WifiApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return info != null && info.isConnected();
	}

	public WifiInfo getConnectionInfo()
	{
		return getWifiManager().getConnectionInfo();
	}

	/**
	 * The SSID of the current network without quotes, or null when none is associated.
	 */
	public String getSsid()
	{
		WifiInfo info = getConnectionInfo();
		if (info == null || info.getNetworkId() == -1)
			return null;
		String ssid = removeQuotes(info.getSSID());
		return (TextUtils.isEmpty(ssid) || WifiManager.UNKNOWN_SSID.equals(info.getSSID())) ? null : ssid;
	}

	public List<ScanResult> getScanResults()
	{
		return getWifiManager().getScanResults();
	}

	/**
	 * The strongest scan result for the SSID, or null when the last scan does not hold it.
	 */
	public ScanResult findScanResult(String ssid)
	{
		ScanResult found = null;
		List<ScanResult> results = getScanResults();
		if (results != null && ssid != null) {
			for (ScanResult result : results) {
				if (ssid.equals(result.SSID) && (found == null || result.level > found.level))
					found = result;
			}
		}
		return found;
	}

	public String removeQuotes(String ssid)
	{
		if (ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\""))
			return ssid.substring(1, ssid.length() - 1);
		return ssid;
	}

	/**
	 * "EAP", "IEEE8021X", "PSK", "WEP" or "Open", from the scan result's capabilities.
	 */
	public String getSecurity(ScanResult result)
	{
		String caps = result.capabilities == null ? "" : result.capabilities;
		if (caps.contains("EAP"))
			return "EAP";
		if (caps.contains("IEEE8021X"))
			return "IEEE8021X";
		if (caps.contains("PSK") || caps.contains("SAE"))
			return "PSK";
		if (caps.contains("WEP"))
			return "WEP";
		return "Open";
	}

	private WifiConfiguration findConfiguration(String ssid)
	{
		List<WifiConfiguration> configs = getWifiManager().getConfiguredNetworks();
		if (configs != null) {
			for (WifiConfiguration config : configs) {
				if (ssid.equals(removeQuotes(config.SSID)))
					return config;
			}
		}
		return null;
	}

	/**
	 * Joins the SSID, saving a configuration for it first when none exists. The password is the
	 * network key of a PSK or WEP network and is not used on an open one.
	 */
	public boolean connect(String ssid, String password)
	{
		WifiManager wm = getWifiManager();
		WifiConfiguration config = findConfiguration(ssid);
		int networkId;
		if (config != null) {
			networkId = config.networkId;
		} else {
			config = new WifiConfiguration();
			config.SSID = "\"" + ssid + "\"";
			ScanResult result = findScanResult(ssid);
			String security = result == null ? "Open" : getSecurity(result);
			if ("PSK".equals(security)) {
				config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
				config.preSharedKey = "\"" + password + "\"";
			} else if ("WEP".equals(security)) {
				config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
				config.wepKeys[0] = "\"" + password + "\"";
				config.wepTxKeyIndex = 0;
			} else {
				config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
			}
			networkId = wm.addNetwork(config);
		}
		Logger.debug(TAG, "connect " + ssid + " networkId:" + networkId);
		return networkId != -1 && wm.enableNetwork(networkId, true);
	}

	/**
	 * Removes the current network's saved configuration.
	 */
	public boolean forgetNetwork()
	{
		WifiInfo info = getConnectionInfo();
		if (info == null || info.getNetworkId() == -1)
			return false;
		WifiManager wm = getWifiManager();
		return wm.removeNetwork(info.getNetworkId()) && wm.saveConfiguration();
	}

	/**
	 * Removes the saved configurations of the phonebook's networks.
	 */
	public void removeConfigurations()
	{
		WifiManager wm = getWifiManager();
		List<WifiConfiguration> configs = wm.getConfiguredNetworks();
		if (configs == null)
			return;
		for (WifiConfiguration config : configs) {
			if (ApManager.getInstance().isPartnerSsid(removeQuotes(config.SSID)))
				wm.removeNetwork(config.networkId);
		}
		wm.saveConfiguration();
	}

	public List<WifiConfiguration> getAuthList()
	{
		return getWifiManager().getConfiguredNetworks();
	}

	/**
	 * Starts a scan; the results arrive with SCAN_RESULTS_AVAILABLE_ACTION.
	 */
	public boolean refresh()
	{
		return getWifiManager().startScan();
	}

	public String getMacAddress()
	{
		WifiInfo info = getConnectionInfo();
		return info == null ? null : info.getMacAddress();
	}

	/**
	 * The phone's device id, or the Wi-Fi MAC address when the phone gives none.
	 */
	public String getDeviceId()
	{
		String id = null;
		try {
			TelephonyManager tm = (TelephonyManager) WifiApplication.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
			id = tm.getDeviceId();
		} catch (SecurityException e) {
			Logger.debug(TAG, "getDeviceId:" + e);
		}
		return TextUtils.isEmpty(id) ? getMacAddress() : id;
	}
}
