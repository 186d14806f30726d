package com.ixtetor.wifi.android;

import android.content.DialogInterface;

/**
 * Listener that passes the SSID of the network to the main activity.
 */
class ConnectDialogListener implements DialogInterface.OnClickListener {

    /** The Wi-Fi detail fragment. */
    final FragmentWifiDetail detail;

    /** The SSID of the network. */
    private final String ssid;

    /**
     * Instantiates a new connect dialog listener.
     *
     * @param f
     *            The Wi-Fi detail fragment
     * @param s
     *            The ssid of the network
     */
    ConnectDialogListener(FragmentWifiDetail f, String s) {
        detail = f;
        ssid = s;
    }

    /**
     * Any button runs runTokenUpdate with the stored SSID, since which is ignored.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((ACNMainActivity) detail.getActivity()).runTokenUpdate(ssid);
    }
}
