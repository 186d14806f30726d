package com.ixtetor.wifi.android;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Listener for opening Wi-Fi settings.
 */
class OpenWifiSettingsListener implements DialogInterface.OnClickListener {

    /** The Wi-Fi detail fragment. */
    final FragmentWifiDetail detail;

    /**
     * Instantiates a new open wifi settings listener.
     *
     * @param f
     *            The Wi-Fi detail fragment
     */
    OpenWifiSettingsListener(FragmentWifiDetail f) {
        detail = f;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Opens the system Wi-Fi settings screen. No result comes back to this app.
        Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
        detail.getActivity().startActivity(intent);
    }
}
