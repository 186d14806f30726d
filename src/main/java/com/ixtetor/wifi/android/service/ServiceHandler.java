/*
 * Maps message codes to service work: 1 refreshes controller state, 2 schedules a connection
 * check, 3 saves data usage, and anything else goes to Handler.
 */
package com.ixtetor.wifi.android.service;

import android.os.Handler;
import android.os.Message;

/**
 * Dispatches service messages to ACNService.
 */
class ServiceHandler extends Handler
{
    final ACNService service;;
    
    ServiceHandler(ACNService service)
    {
        this.service = service;
    }
    
    @Override
    public void handleMessage(Message msg)
    {
        if (msg.what == 1)
        {
            // Dropping queued what==1 messages first means a burst of refresh requests produces a
            // single refreshState call.
            service.handler.removeMessages(1);
            service.controller.refreshState();
        }
        else if(msg.what == 2)
        {
		    service.scheduleConnectionCheck();
        }
        else if(msg.what == 3)
        {
            service.saveDataUsage();
        }
        else
        {
            super.handleMessage(msg);
        }
    }
}
