package com.ixtetor.wifi.android;

import android.content.DialogInterface;
import android.widget.Toast;

import com.ixtetor.wifi.android.common.WifiApplication;
import com.ixtetor.wifi.network.WifiHelper;

/**
 * Listener for forgetting a saved network.
 */
class ForgetNetworkListener implements DialogInterface.OnClickListener {

    /** The Wi-Fi detail fragment. */
    final FragmentWifiDetail detail;

    /**
     * Instantiates a new forget network listener.
     *
     * @param f
     *            The Wi-Fi detail fragment
     */
    ForgetNetworkListener(FragmentWifiDetail f) {
        detail = f;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // forgetNetwork takes no argument, so WifiHelper decides which network is forgotten. A
        // failure only shows a toast.
        if (!WifiHelper.getInstance().forgetNetwork())
            Toast.makeText(WifiApplication.getAppContext(), StringResources.wifi_connect_forget_failed, Toast.LENGTH_SHORT).show();
    }

}
