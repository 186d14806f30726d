/*
 * Forwards every broadcast it receives to the service's handleWifiIntent, using the service passed
 * to its constructor.
 */
package com.ixtetor.wifi.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ServiceCommandReceiver extends BroadcastReceiver
{
    final ACNService service;;
    
    ServiceCommandReceiver(ACNService service)
    {
        this.service = service;
    }
    
    @Override
    public void onReceive(Context context, Intent intent)
    {
        service.handleWifiIntent(intent);
    }
}
