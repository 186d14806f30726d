package com.ixtetor.wifi.android;

import android.view.View;

import com.ixtetor.wifi.android.common.WifiApplication;

/**
 * Listener for clicking on Wi-Fi detail to refresh the Wi-Fi detail information.
 */
class WifiDetailClickListener implements View.OnClickListener {

    /** The use Wi-Fi fragment. */
    final FragmentWifiConnect connect;

    /**
     * Instantiates a new Wi-Fi detail click listener.
     *
     * @param c
     *            The use Wi-Fi fragment
     */
    WifiDetailClickListener(FragmentWifiConnect c) {
        connect = c;
    }

    @Override
    public void onClick(View v) {
        // The event is logged before refresh and stopped after it, with the same name in both
        // calls.
        WifiApplication.getAppWithLocale().getAnalytics().logEvent("Click Wi-Fi Detail");
        connect.listener.refresh();
        WifiApplication.getAppWithLocale().getAnalytics().stopTimedEvent("Click Wi-Fi Detail");
    }
}
