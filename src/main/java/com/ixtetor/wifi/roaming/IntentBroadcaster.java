package com.ixtetor.wifi.roaming;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Delivers the roaming lib's notifications to the receivers of the application, within the
 * process.
 */
public class IntentBroadcaster {
    private static IntentBroadcaster instance;

    private final LocalBroadcastManager manager;

    private IntentBroadcaster(Context context) {
        manager = LocalBroadcastManager.getInstance(context.getApplicationContext());
    }

    public static synchronized IntentBroadcaster getInstance(Context context) {
        if (instance == null) {
            instance = new IntentBroadcaster(context);
        }
        return instance;
    }

    public void broadcast(Intent intent) {
        manager.sendBroadcast(intent);
    }

    /** Registers the receiver for the update notifications of the lib. */
    public void addListener(BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ixtetor.wifi.roaming.action.UPDATE_FOUND");
        filter.addAction("com.ixtetor.wifi.roaming.action.UPDATE_FAILED");
        filter.addAction("com.ixtetor.wifi.roaming.action.DOWNLOAD_UPDATE_FAILED");
        filter.addAction("com.ixtetor.wifi.roaming.action.UPDATE_SUCCESS");
        manager.registerReceiver(receiver, filter);
    }

    /** Removes the receiver; a receiver that is not registered is ignored. */
    public void removeListener(BroadcastReceiver receiver) {
        manager.unregisterReceiver(receiver);
    }
}
