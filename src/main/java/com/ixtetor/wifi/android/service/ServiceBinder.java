package com.ixtetor.wifi.android.service;

import android.os.Binder;

/**
 * Binder that hands out the running ACNService.
 */
public class ServiceBinder extends Binder
{
    final ACNService service;;
    
    public ServiceBinder(ACNService service)
    {
        this.service = service;
    }
    
    public ACNService getService()
    {
        return service;
    }
}
