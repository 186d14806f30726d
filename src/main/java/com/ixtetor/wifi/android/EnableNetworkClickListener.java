package com.ixtetor.wifi.android;

import android.content.Context;
import android.content.DialogInterface;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.widget.Toast;

import com.ixtetor.wifi.android.common.WifiApplication;

/**
 * Listener for enabling a configured network.
 */
class EnableNetworkClickListener implements DialogInterface.OnClickListener {

    /** The Wi-Fi detail fragment. */
    final FragmentWifiDetail detail;

    /** The WifiConfiguration of the selected network. */
    private final WifiConfiguration configuration;

    /**
     * Instantiates a new enable network click listener.
     *
     * @param f
     *            The Wi-Fi detail fragment
     * @param c
     *            The WifiConfiguration of the selected network
     */
    EnableNetworkClickListener(FragmentWifiDetail f, WifiConfiguration c) {
        detail = f;
        configuration = c;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        WifiManager wm = (WifiManager) detail.getActivity().getSystemService(Context.WIFI_SERVICE);
        // Passing true disables the other configured networks so the device tries this one. A
        // false return only shows a toast.
        if (!wm.enableNetwork(configuration.networkId, true))
            Toast.makeText(WifiApplication.getAppContext(), StringResources.wifi_connect_connection_failed, Toast.LENGTH_SHORT)
                    .show();
    }
}
