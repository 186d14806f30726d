package com.ixtetor.wifi.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Broadcast receiver that notifies the main activity when a mobile or Wi-Fi
 * network is connected.
 *
 */
class NetworkChangeReceiver extends BroadcastReceiver {

    /** The main activity. */
    final ACNMainActivity activity;

    /**
     * Instantiates a new network change receiver.
     *
     * @param a
     *            The main activity
     */
    NetworkChangeReceiver(ACNMainActivity a) {
        activity = a;
    }

    /**
     * Calls registerForPush on every broadcast where mobile or Wi-Fi is connected, so repeated
     * broadcasts while already connected call it again.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Each lookup is for one network type, and either can be null. If both are null or
        // disconnected, nothing happens.
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // a network type may be missing on the device
        if ((mobileInfo != null && mobileInfo.isConnected()) || (wifiInfo != null && wifiInfo.isConnected()))
            activity.registerForPush();
    }

}
