/*
 * Reacts to a tap on a scanned hotspot by opening one dialog on the detail fragment, taking the
 * first check that matches, in this order. The currently connected network (same BSSID, supplicant
 * state COMPLETED) gets the forget dialog. A partner SSID gets the connect-and-login dialog, and a
 * security string of "Open" gets the connect-hotspot dialog. A network with a saved configuration
 * gets the connect dialog, and the remaining case gets the system settings dialog.
 */
package com.ixtetor.wifi.android;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.AdapterView;

import com.ixtetor.wifi.config.ApManager;
import com.ixtetor.wifi.network.WifiHelper;

/**
 * Listener for clicking on hotspot list item.
 */
class WifiItemClickListener implements AdapterView.OnItemClickListener {

    /** The Wi-Fi detail fragment. */
    final FragmentWifiDetail detail;

    /**
     * Instantiates a new Wi-Fi item click listener.
     *
     * @param f
     *            The Wi-Fi detail fragment
     */
    WifiItemClickListener(FragmentWifiDetail f) {
        detail = f;
    }

    @Override
    public void onItemClick(AdapterView<?> av, View view, int position, long id) {
        // get the scan result and its security type
        ScanResult result = (ScanResult) detail.hotspotAdapter.getItem(position);
        // The security string is worked out once here and read by the later branches.
        String security = WifiHelper.getInstance().getSecurity(result);

        WifiManager wifiManager = (WifiManager) detail.getActivity().getSystemService(Context.WIFI_SERVICE);
        WifiInfo connectionInfo = wifiManager.getConnectionInfo();
        // BSSIDs are compared ignoring case. A network whose supplicant has not reached COMPLETED
        // falls through to the later checks even if its BSSID matches.
        if (connectionInfo != null && connectionInfo.getBSSID() != null
                && connectionInfo.getBSSID().equalsIgnoreCase(result.BSSID)
                && connectionInfo.getSupplicantState().equals(SupplicantState.COMPLETED)) {
            // this is the current active network
            detail.showForgetPasswordDialog(result.SSID);
        } else if (ApManager.getInstance().isPartnerSsid(result.SSID)) {
            // Partner SSIDs are checked before security, so a partner hotspot gets the login flow
            // whatever its security type.
            detail.showConnectAndLoginDialog(result.SSID);
        } else if (security == "Open") {
            detail.showConnectHotspotDialog(result.SSID);
        } else if (detail.findConfiguredNetwork(result) != null) {
            WifiConfiguration configuration = detail.findConfiguredNetwork(result);
            detail.showConnectDialog(configuration);
        } else if (security != "Open") {
            detail.showSystemSettingsDialog(result.SSID);
        }
    }

}
