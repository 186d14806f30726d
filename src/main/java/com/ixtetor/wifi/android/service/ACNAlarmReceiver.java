/*
 * Alarm receiver that logs the fired action and forwards it unchanged to ACNService through
 * startWithAction, so scheduled actions reach the service's handleStartIntent.
 */
package com.ixtetor.wifi.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixtetor.wifi.android.common.WifiApplication;
import com.ixtetor.wifi.util.Logger;

public class ACNAlarmReceiver extends BroadcastReceiver {

    private static final String TAG = ACNAlarmReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
    	Logger.i(TAG, "Received alarm,action:" + intent.getAction());
        // Any action other than the background one also makes the service enter the foreground.
        ACNService.startWithAction(WifiApplication.getAppContext(), intent.getAction());
    }
}
