/*
 * Receiver for boot and shutdown broadcasts. After boot it starts ACNService with the foreground
 * action, but only when the auto-start preference is on. On shutdown it forwards the shutdown
 * action so the service can disconnect an active session.
 */
package com.ixtetor.wifi.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.ixtetor.wifi.android.common.WifiApplication;
import com.ixtetor.wifi.android.settings.AppPreferences;

public class ACNBootActionReceiver extends BroadcastReceiver {

    private final String TAG = ACNBootActionReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Null or empty actions are ignored, which also means the equals calls below never receive
        // null.
        if (!TextUtils.isEmpty(action)) {
            if (action.equals(Intent.ACTION_BOOT_COMPLETED)) {
                Log.i(TAG, "Received BOOT_COMPLETED_ACTION");
                boolean autoStart = new AppPreferences().isAutoStartup();
                Log.i(TAG, "Auto starting Preference value:" + autoStart);
                if (autoStart) {
                    Log.i(TAG, "Auto starting");
                    // The foreground action matches none of the branches in
                    // ACNService.handleStartIntent, so its only effect is to put the service in
                    // the foreground.
                    ACNService.startWithAction(WifiApplication.getAppContext(),
                            "com.ixtetor.android.apis.FOREGROUND");
                }
            } else if (action.equals(Intent.ACTION_SHUTDOWN)) {
                Log.i(TAG, "Received ACTION_SHUTDOWN");
                // ACNService handles ACTION_SHUTDOWN by disconnecting the controller, and only
                // does so when a session is active.
                ACNService.startWithAction(WifiApplication.getAppContext(), action);
            }
        }
    }
}
