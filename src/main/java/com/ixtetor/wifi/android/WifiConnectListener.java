/*
 * Handles a dialog button press by asking the wifi helper to connect to the stored network name.
 */
package com.ixtetor.wifi.android;

import android.content.DialogInterface;
import android.widget.Toast;

import com.ixtetor.wifi.android.common.WifiApplication;
import com.ixtetor.wifi.network.WifiHelper;

class WifiConnectListener implements DialogInterface.OnClickListener {

    private final String ssid;

    final FragmentWifiDetail outer;

    WifiConnectListener(FragmentWifiDetail outer, String s) {
        this.outer = outer;
        this.ssid = s;
    }

    @Override
	public void onClick(DialogInterface dialog, int which) {
        // Passes an empty string as the second argument; only a false return shows a short toast,
        // and the dialog and which arguments are ignored.
        if (WifiHelper.getInstance().connect(ssid, ""))
            return;
        Toast.makeText(WifiApplication.getAppContext(), StringResources.wifi_connect_connection_failed,
                Toast.LENGTH_SHORT).show();
    }
}
